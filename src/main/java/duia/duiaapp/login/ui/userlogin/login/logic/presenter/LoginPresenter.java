package duia.duiaapp.login.ui.userlogin.login.logic.presenter;

import android.app.Activity;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.contract.IModel;
import duia.duiaapp.login.core.base.basemvp.MvpPresenter;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.ApiCallback;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.config.LoginConstants;
import duia.duiaapp.login.ui.userlogin.login.logic.model.LoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * 登录
 */
public class LoginPresenter extends MvpPresenter {

    public LoginPresenter(LoginView.Callback view) {
        super(view);
    }

    @Override
    protected IModel createModel() {
        return newLoginModel();
    }

    /**
     * Overriding this swaps in another LoginModel without touching createModel.
     */
    protected LoginModel newLoginModel() {
        return new LoginModel();
    }

    /**
     * 获取 VIP 课程
     *
     * @param activity 界面
     * @param studentId studentId
     */
    public void fetchVipInfo(final Activity activity, final UserInfoEntity userInfo, int studentId) {
        ((LoginModel) getModel()).fetchUserVip(userInfo.getId(),studentId,  new ApiCallback<UserVipEntity>() {
            @Override
            public void onSuccess(UserVipEntity model) {
                ((LoginView.Callback) getView()).onVipFetched(activity,userInfo,model);
            }

            // A server-side failure is not shown to the user; it goes straight to the fallback
            // that saves the user without VIP data.
            @Override
            public void onFailure(BaseModel model) {
                ((LoginView.Callback) getView()).onStudentError(activity,userInfo);
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors show a generic message and then take the same fallback, so login
                // still completes.
                ToastHelper2.showToast(ContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                ((LoginView.Callback) getView()).onStudentError(activity,userInfo);
            }
        });
    }

    /**
     * The flag is passed unchanged to logout, where true also fires the LoginCallback;
     * LoginManager.setCompleteCallback passes false.
     */
    public void validateSession(int id,final boolean validate) {
        ((LoginModel) getModel()).fetchSession(id,LoginConstants.getAppId(), new ApiCallback<String>() {
            // Any successful response triggers logout; the returned string is never inspected.
            @Override
            public void onSuccess(String model) {
               ((LoginView.Callback) getView()).logout(validate);
            }

            // A failure only shows the server's state message; there is no logout and no callback
            // fires.
            @Override
            public void onFailure(BaseModel model) {
                //从网络获取数据错误
                ToastHelper2.showToast(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.showToast(ContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }
    /**
     * 获取学员信息
     *
     * @param activity 界面
     * @param userInfo 用户信息
     */
    public void fetchStudentInfo(final Activity activity,final UserInfoEntity userInfo) {
        ((LoginModel) getModel()).fetchStudent( userInfo.getId(),new ApiCallback<StudentIEntity>() {
            // A null student is passed on as well; onStudentFetched decides between the VIP fetch
            // and the fallback.
            @Override
            public void onSuccess(StudentIEntity model) {
                ((LoginView.Callback) getView()).onStudentFetched(activity,userInfo,model);
            }

            // Both failure and error end in onStudentError, so a student lookup problem never
            // stops login.
            @Override
            public void onFailure(BaseModel model) {
                ((LoginView.Callback) getView()).onStudentError(activity,userInfo);
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper2.showToast(ContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                ((LoginView.Callback) getView()).onStudentError(activity,userInfo);
            }
        });
    }
}
