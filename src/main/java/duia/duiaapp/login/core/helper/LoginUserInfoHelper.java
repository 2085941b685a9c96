/*
 * Gives the older login code one object for reading and changing the current user. Reads and the
 * in-memory user go through AuthHelper, so getUserInfo returns the pending user when one is set,
 * else the one loaded from the saved login. Changes that must last, such as student id, student
 * name, VIP data and password, go to a new LoginDbWriter on each call and do not touch the
 * in-memory entity. Resetting logs the user out through AuthHelper.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbWriter;

/**
 * The older login code's view of the current user: the same user as AuthHelper, with the
 * changes that outlive the login written through LoginDbWriter.
 */
public class LoginUserInfoHelper {
    private static final LoginUserInfoHelper instance = new LoginUserInfoHelper();

    public static LoginUserInfoHelper getInstance() {
        return instance;
    }

    public UserInfoEntity getUserInfo() {
        return AuthHelper.getInstance().getUserInfo();
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        AuthHelper.getInstance().setUser(userInfo);
    }

    public boolean isLogin() {
        return AuthHelper.getInstance().isLogin();
    }

    public int getUserId() {
        // Gives 0 when nobody is logged in and no user is pending, because AuthHelper's fallback
        // is an empty entity.
        return getUserInfo().getId();
    }

    public int getStudentId() {
        return getUserInfo().getStudentId();
    }

    public void setUserVIPState(int vip) {
        getUserInfo().setVip(vip);
    }

    public void setUserVip(UserVipEntity userVip) {
        getUserInfo().setUserVipEntity(userVip);
    }

    public void setStudentId(int studentId) {
        new LoginDbWriter().updateStudentId(studentId);
    }

    public void setStudentName(String studentName) {
        new LoginDbWriter().updateStudentName(studentName);
    }

    public void updateVipEntity(String vipEntity) {
        new LoginDbWriter().updateVipEntity(vipEntity);
    }

    public void updatePw(String password) {
        new LoginDbWriter().updatePassword(password);
    }

    /**
     * Forgets the user: nobody is logged in afterwards.
     */
    public void resetUserInfo() {
        // Clears the pending user, the saved users, the logged-in flag and the stored session id.
        AuthHelper.getInstance().logout();
    }
}
