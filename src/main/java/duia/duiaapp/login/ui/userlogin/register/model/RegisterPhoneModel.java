/*
 * Requests a verification code for a mobile number from the REST service and relays the outcome to
 * a presenter callback. The request runs on schedulers supplied by RxSchedulers.compose. Each
 * subscription is kept in mDisposable so that onDestroy can drop pending requests.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RegisterPhoneModel implements IRegisterModel.IRegisterPhoneModel {

    /**
     * Collects the Disposable of every request; clear() disposes them but leaves the container
     * usable for later calls.
     */
    private final CompositeDisposable mDisposable=new CompositeDisposable();

    @Override
    public void obtainVCode(String mobile, int vType,final MVPModelCallbacks<ObtainVcodeBackBean> mvpModelCallbacks) {
        // mobile and vType are passed through as given, and the third argument is fixed at 1.
        ServiceGenerator.getService(RestClassApi.class)
                .obtainVerifyCode(mobile, vType, 1)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    protected void onSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
                        mvpModelCallbacks.onSuccess(obtainVcodeBackBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored before the base class handles the subscription,
                        // so onDestroy can cancel a request that is still running.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Failures reported by the server arrive here as a BaseModel; the base
                        // handling runs first, then the callback is told.
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // After clear, cancelled requests no longer deliver any callback.
        if (mDisposable!=null) mDisposable.clear();
    }
}
