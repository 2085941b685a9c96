/*
 * A single model contract that registers a third-party account from a mobile number, password,
 * nickname, binding details and a head-picture file. It returns a UserInfoEntity and also reports
 * through the callbacks.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MVPModelCallbacks;

import java.io.File;

/**
 * 第三方认证的 model：注册第三方账号
 */
public interface IAuthModel {

    interface IRegisterUserRegistModel {
        UserInfoEntity thirdUserRegis(String mobile, String password, String nickname, String userFlag, String serialnum,
                                      String key, int bindType, String openId, int opentype, File file,
                                      MVPModelCallbacks<UserInfoEntity> callbacks);
    }
}
