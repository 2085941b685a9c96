/*
 * Checks a phone number and verification code with the REST service and reports the result through
 * the caller's MVPModelCallbacks. The request's Disposable goes into a CompositeDisposable owned
 * by this model so onDestroy can cancel it. validateVCode returns immediately, and the outcome
 * arrives later on the callbacks.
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

public class RetrieveVcodeModel implements IRetrieveModel.IRetrieveVerifyVcodeModel{
    /**
     * Tracks the subscriptions started by validateVCode for cancellation in onDestroy.
     */
    private final CompositeDisposable mDisposable;

    public RetrieveVcodeModel(){
        mDisposable = new CompositeDisposable();
    }

    @Override
    public String validateVCode(String phone, String vCode, final MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .checkVcode(phone,vCode,2)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callbacks.onSuccess(s);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }
                    @Override
                    protected void onException(BaseModel response) {
                        // BaseObserver processes the failed response before the caller's
                        // onException runs.
                        super.onException(response);
                        callbacks.onException(response);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
        // This is always null, since the real outcome is delivered later through callbacks.
        return null;
    }

    /**
     * Cancels any check still in flight so no callback arrives after the owner is destroyed.
     */
    public void onDestroy() {
        if (mDisposable != null){
            mDisposable.clear();
        }
    }
}
