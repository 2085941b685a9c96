/*
 * Binds a phone number to a user by sending the user id, the number and the received code to the
 * server. It then hands the server's string reply, or the failure, to the callback. Each
 * subscription is added to mDisposable as it starts. onDestroy clears them, so a verification
 * still in flight is disposed once the presenter detaches.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BindVcodeModel implements IBindModel.IBindVcodeModel {

    /**
     * One composite holds all verify calls made through this model instance.
     */
    private final CompositeDisposable mDisposable=new CompositeDisposable();

    @Override
    public void verify(int userId,String telNum, String code,final MVPModelCallbacks<String>callback) {
        ServiceGenerator.getService(RestClassApi.class)
                .bindPhone(userId,telNum,code)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel loginError) {
                        // Base handling runs first and then the callback; onError follows the same
                        // order.
                        super.onException(loginError);
                        callback.onException(loginError);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    public void onDestroy() {
        // Clearing disposes every recorded verification at once.
        if (mDisposable!=null){
            mDisposable.clear();
        }
    }
}
