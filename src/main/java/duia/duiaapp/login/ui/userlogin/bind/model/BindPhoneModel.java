/*
 * Asks the server for a verification code for the phone about to be bound and forwards the outcome
 * to the caller's callbacks. obtainVCode builds the request, runs it through the shared scheduler
 * transformer and subscribes with an observer that records its subscription in mDisposable.
 * onDestroy later clears that set, so any request still running is disposed. The presenter owns
 * this model and calls onDestroy when its view goes away.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 用户绑定    model
 */

public class BindPhoneModel implements IBindModel.IBindPhoneModel {

    /**
     * Created on the first subscription, so it stays null until obtainVCode has been called once.
     */
    private CompositeDisposable mDisposable;

    @Override
    public void obtainVCode(String phone, final int sendType, final MVPModelCallbacks<ObtainVcodeBackBean> callbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .obtainVerifyCode(phone, sendType, 5)
                .compose(RxSchedulers.<ObtainVcodeBackBean>compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {

                    @Override
                    protected void onSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
                        callbacks.onSuccess(obtainVcodeBackBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Because of the lazy creation here, every subscription, including later
                        // repeats, lands in the same composite for onDestroy to clear.
                        if (mDisposable == null) {
                            mDisposable = new CompositeDisposable();
                        }
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel loginError) {
                        // The base handling runs first and then the caller is told; onError keeps
                        // the same order.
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
        // The check is needed because this is null when no code was ever requested; clear disposes
        // every recorded request but leaves the composite usable.
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }


}
