/*
 * Presenter that sends account requests through a GetUserVipModel and routes each reply to the
 * LoginView.IGetUserVip it was built with. The requests are a VIP lookup, a student lookup,
 * logout, and a check of whether the same account holds a session on another device. Results
 * arrive in MVPModelCallbacks: onSuccess passes the parsed value on, onException gets a BaseModel
 * and onError gets a Throwable. The session check can start a logout itself, which then ends in
 * the view's loginOutSuccess.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.presenter;

import android.app.Activity;
import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.atlast.model.GetUserVipModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class GetUserVipPresenter{
    /**
     * Receives every outcome the presenter reports; the activity and user given to a request are
     * handed back unchanged together with the result.
     */
    private LoginView.IGetUserVip loginView;
    private GetUserVipModel getUserVipModel;

    public GetUserVipPresenter(LoginView.IGetUserVip loginView ) {
        super();
        this.loginView = loginView;
        getUserVipModel = new GetUserVipModel();
    }

    /**
     * Asks for the VIP data of userInfo's id under the given app type, so userInfo must be
     * non-null because its id is read before the request. Success hands the UserVipEntity to
     * getUserVipSucce, while both failure paths end in getStudentError, the same handler the
     * student lookup uses.
     */
    public void getUserVip(final Activity activity, final UserInfoEntity userInfo,int appType){
        getUserVipModel.getUserVip(userInfo.getId(), appType, new MVPModelCallbacks<UserVipEntity>() {
            @Override
            public void onSuccess(UserVipEntity t) {
               loginView.getUserVipSucce(activity, userInfo, t);
            }

            // A BaseModel reply goes straight to the view without a toast; only a Throwable shows
            // the generic error text first.
            @Override
            public void onException(BaseModel baseModel) {
                loginView.getStudentError(activity, userInfo);
            }

            @Override
            public void onError(Throwable error) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources()
                        .getString(R.string.str_duia_d_erroinfo));
                loginView.getStudentError(activity, userInfo);
            }
        });
    }

    /**
     * 退出操作
     */
    public void loginOut(int uid, final boolean isSingleKeepStatus){
        // The app type comes from Constants.getAPPTYPE(), not from the caller. Only success
        // reaches the view, with isSingleKeepStatus passed through unchanged. When
        // singleKeepStatus starts the logout, that flag is true. Failures only show a toast, using
        // the server's state text for a BaseModel reply.
        getUserVipModel.loginOut(uid, Constants.getAPPTYPE(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String t) {
                loginView.loginOutSuccess(isSingleKeepStatus);
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources()
                        .getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    /**
     * 验证用户账号是否在其他设备登陆
     */
    public void singleKeepStatus(long uid,String jSession,final boolean isLoginOut){
        // Sends the user id, this device's id from CommonUtils.getUniqueID and the session string.
        // Success and Throwable errors are ignored, so nothing happens unless the reply is a
        // BaseModel.
        getUserVipModel.singleKeepStatus(uid, CommonUtils.getUniqueID(ApplicationsHelper.context()), jSession,
                Constants.APPTYPE, new MVPModelCallbacks<String>() {
                    @Override
                    public void onSuccess(String t) {

                    }

                    @Override
                    public void onException(BaseModel baseModel) {

                        // State -4 is the only one acted on; any other state is ignored.
                        if (baseModel.getState() == -4){
                            // The logout uses the id held by LoginUserInfoHelper, not the uid
                            // passed in, and isLoginOut (true here) reaches loginOutSuccess.
                            if(isLoginOut){
                                loginOut(LoginUserInfoHelper.getInstance().getUserId(),isLoginOut);
                            }else{
                                // Without a logout request the local user info is only reset; the
                                // view jumps to the stored main scheme only when one is saved.
                                LoginUserInfoHelper.getInstance().resetUserInfo();
                                if (!TextUtils.isEmpty(SharePreHelper.getMainScheme())) {
                                    loginView.jumpMian(SharePreHelper.getMainScheme());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * 授权成功后获取对应的数据
     */
    public void getStudent(final Activity mActivity,final UserInfoEntity userInfo) {
        // Same shape as getUserVip but without an app type. Success gives the StudentIEntity to
        // getStudentSuccess, and both failures call getStudentError, the Throwable case after a
        // toast.
        getUserVipModel.getStudent(userInfo.getId(), new MVPModelCallbacks<StudentIEntity>() {
            @Override
            public void onSuccess(StudentIEntity t) {
                loginView.getStudentSuccess(mActivity, userInfo, t);
            }

            @Override
            public void onException(BaseModel baseModel) {
                loginView.getStudentError(mActivity, userInfo);
            }

            @Override
            public void onError(Throwable error) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources()
                        .getString(R.string.str_duia_d_erroinfo));
                loginView.getStudentError(mActivity, userInfo);
            }
        });
    }
}
