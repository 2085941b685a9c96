/*
 * Sends a new user name to the server for the given user and relays the result to the caller's
 * callbacks. updateUserName subscribes to the request through the shared scheduler transformer and
 * keeps each subscription in mDisposable. onDestroy clears that set, so pending updates are
 * disposed when the screen closes.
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

import java.util.List;

public class BindSetNickModel implements IBindModel.IBindSetNickModel {
    /**
     * Built eagerly and final, so unlike the phone model it exists before any request is sent.
     */
    private final CompositeDisposable mDisposable=new CompositeDisposable();

    @Override
    public void updateUserName(int userId, String password, String userName, final MVPModelCallbacks<List<String>> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .updateUserName(userId,password,userName)
                .compose(RxSchedulers.<List<String>>compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> strings) {
                        callbacks.onSuccess(strings);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel loginError) {
                        // The base error handling runs before the callback in both failure paths.
                        super.onException(loginError);
                        callbacks.onException(loginError);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    public void onDestroy() {
        if (mDisposable!=null){
            // Clearing disposes the recorded requests so their callbacks stop, and the composite
            // can still accept new ones afterwards.
            mDisposable.clear();
        }
    }
}
