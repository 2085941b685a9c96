/*
 * Checks a nickname and registers a new user against the REST service, forwarding each result to
 * the caller's MVPModelCallbacks. Both calls put their subscriptions into the shared mDisposable,
 * so a single onDestroy cancels whichever request is still pending. Results come only through the
 * callbacks: userRegis returns before the request finishes.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RegisterSetNickModel implements IRegisterModel.IRegisterSetNickModel,
                                             IRegisterModel.IRegisterUserRegistModel{

    /**
     * Shared by checkNick and userRegis, so clearing it in onDestroy cancels both kinds of
     * request.
     */
    private final CompositeDisposable mDisposable=new CompositeDisposable();

    @Override
    public void checkNick(String nickName,final MVPModelCallbacks<List<String>> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class)
                .checkNick(nickName)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> listNicks) {
                        mvpModelCallbacks.onSuccess(listNicks);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // The base class handles the server-reported error before the callback
                        // hears of it.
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

    /**
     * The return value is always null; the registered user arrives only through
     * mvpModelCallbacks.onSuccess.
     */
    @Override
    public UserInfoEntity userRegis(String userPhoneNum,String userPwd, String verifyCode,
                                    String userNickName, String header,
                                    String qq, int sex,
                                    final MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks) {
        // Arguments are reordered for the API: verifyCode goes after qq, not after the password as
        // in this method's own signature, so both orders must be kept in step when either changes.
        ServiceGenerator.getService(RestClassApi.class)
                .usersRegist(userPhoneNum, userPwd, userNickName, header, qq, verifyCode, sex)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity userInfoEntity) {
                        mvpModelCallbacks.onSuccess(userInfoEntity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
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
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
        return null;
    }

    /**
     * Call this when the screen goes away, so that no callback reaches a presenter that has been
     * torn down.
     */
    public void onDestroy() {
        if (mDisposable!=null) mDisposable.clear();
    }

}
