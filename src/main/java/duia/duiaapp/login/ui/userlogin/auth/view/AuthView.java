/*
 * Three view contracts, one for each third-party sign-up page: phone, code and password.
 * IAuthSetPw re-exposes the phone, nickname and code gathered on the earlier pages so the last
 * presenter has every registration field.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 第三方认证各步骤的 view
 */
public interface AuthView {

    interface IAuthPhoneView {
        String getInputNick();

        String getInputPhone();

        void succeedNick();

        void repeatNick(String nicks);

        void succeedSendCode(String nick, String phone, int sendType);

        void onError();
    }

    interface IAuthVerifyCode {
        String getInputPhone();

        String getInputCode();

        void VerifyCodeSeccess(String code);

        void VerifyCodeError();
    }

    interface IAuthSetPw {
        String getInputPhone();

        String getInputNick();

        String getInputCode();

        String getInputPW();

        void sucessVerifyPW(String pw);

        void thirdUserRegisSuccess(UserInfoEntity user);

        void onError();
    }
}
