/*
 * Sends a mobile number and the code the user typed to the REST service for checking; on success
 * the server's string result goes to the callback. As in the other register models, the
 * subscription is held in mDisposable until onDestroy clears it.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RegisterVCodeModel implements IRegisterModel.IRegisterVerifyVcodeModel {

    private final CompositeDisposable mDisposable=new CompositeDisposable();

    /**
     * Always returns null; the string from the server is delivered only through
     * mvpModelCallbacks.onSuccess.
     */
    @Override
    public String validateVCode(String mobile, String vCode, final MVPModelCallbacks<String> mvpModelCallbacks) {
        // mobile and vCode are passed as given, with the third argument fixed at 1.
        ServiceGenerator.getService(RestClassApi.class)
                .checkVcode(mobile, vCode, 1)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String checkToken) {
                        mvpModelCallbacks.onSuccess(checkToken);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored before the base handling, so onDestroy can
                        // cancel the check while it is still in flight.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors take this path, separately from the
                        // server-reported failures in onException.
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
        return null;
    }

    public void onDestroy() {
        if (mDisposable!=null) mDisposable.clear();
    }
}
