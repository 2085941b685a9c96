/*
 * Covers the verification-code login flow: sendCode asks the server to send a code, validateVCode
 * checks a code against a phone number, and codeLogin logs in with phone and code. Each method
 * builds its call from ServiceGenerator, applies the shared RxSchedulers transformer and
 * subscribes a BaseObserver whose hooks run the superclass code and then forward to the given
 * MVPModelCallbacks. All three methods put their subscriptions in the same CompositeDisposable, so
 * one onDestroy call cancels any of them still running. The methods do not depend on one another,
 * so the presenter decides their order.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginVerificationModel implements ILoginModel.ILoginSendMsgModel {


    /**
     * Single container for the subscriptions of all three request methods; clear() cancels every
     * one and keeps the container usable.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();


    @Override
    public String validateVCode(String phone, String verifyCode, final MVPModelCallbacks<String> mvpModelCallbacks) {

        // The third argument is fixed at 1 for every check, so only phone and code vary per call.
        ServiceGenerator.getService(RestClassApi.class).checkVcode(phone, verifyCode, 1)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        mvpModelCallbacks.onSuccess(s);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered before the superclass hook so onDestroy can also cancel a
                        // code check.
                        mDisposable.add(disposable);
                        super.onSubscribe(disposable);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
        return null;
    }

    @Override
    public void sendCode(String phoneNum, int codeType, int countryCode, final MVPModelCallbacks<ObtainVcodeBackBean> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class).obtainVerifyCode(phoneNum, codeType, countryCode)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ObtainVcodeBackBean>() {
                    @Override
                    protected void onSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
                        mvpModelCallbacks.onSuccess(obtainVcodeBackBean);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept in the shared container, so a send still pending is cancelled
                        // together with any check or login.
                        mDisposable.add(disposable);
                        super.onSubscribe(disposable);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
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
    public UserInfoEntity codeLogin(String phone, String verifyCode, int registerStatus, String unionId, int SourceFrom, final MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class).MessageLogin(phone, verifyCode, registerStatus, unionId, SourceFrom)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity entity) {
                        mvpModelCallbacks.onSuccess(entity);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Added before the superclass hook so onDestroy can stop a login that has
                        // just been sent.
                        mDisposable.add(disposable);
                        super.onSubscribe(disposable);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
        return null;
    }


    /**
     * Cancels requests from every method of this model at once, so call it only when none of their
     * results are still needed.
     */
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

}
