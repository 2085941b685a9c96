/*
 * Sends a phone number, verification code and new password to the REST service to reset the
 * password, and relays the string result or failure to the caller's MVPModelCallbacks. Each
 * request's Disposable is kept in one CompositeDisposable so onDestroy can cancel any request
 * still pending. Failure paths run BaseObserver's handling before the caller's callback.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RetrieveSetNewPWModel implements IRetrieveModel.IRetrieveSetNewPWModel{
    /**
     * Collects the Disposable of every setNewPW request made through this instance.
     */
    private final CompositeDisposable mDisposable;

    public RetrieveSetNewPWModel(){
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void setNewPW(String phoneNum, String verifyCode, String newPW, final MVPModelCallbacks<String> callbacks) {
        // forgetUserPassWord receives the arguments unchanged; no local checks on empty or null
        // values happen here.
        ServiceGenerator.getService(RestClassApi.class)
                .forgetUserPassWord(phoneNum,verifyCode,newPW)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before delegating so the request can be cancelled from onDestroy.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel response) {
                        // Base handling runs before the callback, so the caller sees the failure
                        // last.
                        super.onException(response);
                        callbacks.onException(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    /**
     * Disposes all pending requests so their callbacks no longer reach an owner that has been torn
     * down.
     */
    public void onDestroy() {
        if (mDisposable != null){
            mDisposable.clear();
        }
    }
}
