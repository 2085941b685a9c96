/*
 * Submits a third-party account registration in one request. The avatar file is wrapped in an
 * image/png RequestBody and sent to RestClassApi.otherUsersRegist with the phone, password,
 * nickname, device and binding fields. The outcome reaches the caller only through
 * MVPModelCallbacks. The subscription is tracked in a CompositeDisposable that onDestroy clears.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 实体获取
 */
public class AuthSetPWModel implements IAuthModel.IRegisterUserRegistModel{

    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public UserInfoEntity thirdUserRegis(String mobile, String password, String nickname, String userFlag, String serialnum, String key, int bindType, String openId, int opentype, File file, final MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks) {

        // The body is built before the request, so file must be non-null here; the media type is
        // fixed to image/png whatever the file actually contains.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        ServiceGenerator.getService(RestClassApi.class)
                .otherUsersRegist(mobile,
                        password,
                        nickname,
                        userFlag,
                        serialnum,
                        key,
                        bindType,
                        openId,opentype,fileBody).compose(RxSchedulers.<UserInfoEntity>compose())
                .subscribe(new BaseObserver<UserInfoEntity>() {
                    @Override
                    protected void onSuccess(UserInfoEntity bean) {
                        mvpModelCallbacks.onSuccess(bean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable first means onDestroy can cancel an upload that
                        // has not finished yet.
                        mDisposable.add(d);
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        mvpModelCallbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
        // The call is asynchronous, so no user is available here; callers must take the
        // UserInfoEntity from onSuccess instead of this return value.
        return null;
    }


    /**
     * Calls mDisposable.clear() for every subscription registered above. The model holds no other
     * state.
     */
    public void onDestroy() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

}
