/*
 * Callback interfaces for the steps after login: the student record fetch, the VIP fetch and
 * logout. Each fetch answer carries the activity and the user info along with the fetched entity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * 登录流程的 View 回调
 */
public class LoginView {

    /**
     * Has the same three answers as IGetUserVip, without getUserId and jumpMian.
     */
    public interface Callback {
        void onStudentFetched(Activity activity, UserInfoEntity userInfo, StudentIEntity student);

        void onStudentError(Activity activity, UserInfoEntity userInfo);

        void onVipFetched(Activity activity, UserInfoEntity userInfo, UserVipEntity userVip);

        void logout(boolean isLogin);
    }

    /**
     * The older login flow (LoginUserInfoManage): student, VIP and logout answers.
     */
    public interface IGetUserVip {
        int getUserId();

        void getStudentSuccess(Activity activity, UserInfoEntity userInfo, StudentIEntity student);

        void getStudentError(Activity activity, UserInfoEntity userInfo);

        void getUserVipSucce(Activity activity, UserInfoEntity userInfo, UserVipEntity userVip);

        void loginOutSuccess(boolean isLogin);

        void jumpMian(String jump);
    }
}
