/*
 * Splits the login views by role: LoginView receives third-party login progress and results, while
 * FormView serves the password and code forms, including the code-sent signal and a successful
 * login.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 登录页与其密码、验证码表单的 view 接口
 */
public class LoginContract {

    /** 登录页：第三方登录 */
    public interface LoginView {
        void showLoading();

        void ThirdLoginSucess(UserInfoEntity userInfoEntity);

        void ThirdLoginError();
    }

    /** 密码登录与验证码登录的表单 */
    public interface FormView {
        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void onCodeSent();

        void onLoginSuccess(UserInfoEntity userInfoEntity);
    }
}
