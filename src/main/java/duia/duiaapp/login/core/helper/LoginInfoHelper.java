package duia.duiaapp.login.core.helper;

import com.google.gson.Gson;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * Login values handed to other modules (chat, consult).
 */
public class LoginInfoHelper {

    /**
     * The session id of the current login, "" when logged out.
     */
    public static String getLoginToken() {
        if (!AuthHelper.getInstance().isLogin()) {
            return "";
        }
        return SessionHelper.getSid();
    }

    /**
     * The current user as JSON (id, name, mobile, picture), "" when logged out.
     */
    public static String getLoginInfo() {
        if (!AuthHelper.getInstance().isLogin()) {
            return "";
        }
        UserInfoEntity user = AuthHelper.getInstance().getUserInfo();
        UserInfoEntity info = new UserInfoEntity();
        info.setId(user.getId());
        info.setUsername(user.getUsername());
        info.setMobile(user.getMobile());
        info.setPicUrl(user.getPicUrl());
        return new Gson().toJson(info);
    }
}
