/*
 * Asks the REST service to send a verification code to a phone number and passes the outcome to
 * the caller's MVPModelCallbacks. The subscription is recorded in a CompositeDisposable owned by
 * the model, so onDestroy can cancel requests still in flight. Success, server-reported failures
 * and transport errors each reach the matching callback after BaseObserver's own handling.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RetrievePhoneModel implements IRetrieveModel.IRegisterPhoneModel{
    /**
     * Holds the subscriptions of all requests made through this instance until onDestroy clears
     * them.
     */
    private final CompositeDisposable mDisposable;

    public RetrievePhoneModel(){
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void obtainVCode(String phone, int from, final MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        // The third argument is a fixed 2, the same value RetrieveVcodeModel passes to checkVcode.
        ServiceGenerator.getService(RestClassApi.class)
                .obtainVerifyCode(phone, from,2)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    protected void onSuccess(ObtainVcodeBackBean success) {
                        callbacks.onSuccess(success);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Recording the Disposable here is what lets onDestroy cancel the request
                        // before it completes.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }
                    @Override
                    protected void onException(BaseModel response) {
                        // The base class handles the failed response first, then the caller is
                        // told.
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
     * clear disposes every tracked request so no callback fires after the owner is gone; the
     * container stays usable for later calls.
     */
    public void onDestroy() {
        if (mDisposable != null){
            mDisposable.clear();
        }
    }
}
