package duia.duiaapp.login.core.helper;

import android.text.TextUtils;

import duia.duiaapp.login.core.model.UserInfoEntity;

public class UserHelper {

    /**
     * The account the user signs in with: the mobile number, else the e-mail, else "".
     */
    public static String getUserAccount() {
        if (!AuthHelper.getInstance().isLogin()) {
            return "";
        }
        UserInfoEntity user = AuthHelper.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(user.getMobile())) {
            return user.getMobile();
        }
        return user.getEmail() == null ? "" : user.getEmail();
    }
}
