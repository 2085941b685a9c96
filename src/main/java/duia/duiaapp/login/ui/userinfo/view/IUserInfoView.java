/*
 * Three view contracts that UserInfoActivity implements together. Each repeats getUserId so its
 * presenter can read the current user without the other two.
 */
package duia.duiaapp.login.ui.userinfo.view;

/**
 * 个人信息页的 view：头像、昵称、密码
 */
public interface IUserInfoView {

    interface IUserView {
        int getUserId();

        void uploadHeadPicSuccess(String picUrl);
    }

    interface IChangeNickView {
        int getUserId();

        String getOldUserName();

        String getNewUserName();

        void changeNickSuccess(String nick);
    }

    interface IChangePWView {
        int getUserId();

        String getOldPassWord();

        String getNewPassWord();

        void changePwSuccess();
    }
}
