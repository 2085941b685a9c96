/*
 * Logs a user in with name and password, optionally with a verification code, and delivers the
 * resulting UserInfoEntity to the presenter's MVPModelCallbacks. The app type sent with the
 * request comes from LoginConstants. The request passes through the shared RxSchedulers
 * transformer and a BaseObserver whose hooks call the superclass first, then the callback.
 * Subscriptions collect in one CompositeDisposable that onDestroy clears.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginPWModel implements ILoginModel.IloginPWModel {



    /**
     * Shared by every login request from this instance; clear() cancels them all but keeps the
     * container usable.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    @Override
    public UserInfoEntity passWordLogin(String name, String pad, int codeType, String verifyCode, final MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class).passWordLogin(name, pad, codeType, verifyCode, LoginConstants.getLOGINAPPTYPE())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity userInfoEntity) {
                        mvpModelCallbacks.onSuccess(userInfoEntity);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Added before the superclass hook so onDestroy can cancel a login that
                        // has only just started.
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
     * Clearing rather than disposing lets the same model send another login after a later screen
     * start.
     */
    public void onDestroy(){
        if (mDisposable!=null){
            mDisposable.clear();
        }
    }


}
