/*
 * View contracts for the phone-binding steps: a phone entry that triggers a code send, a code
 * check tied to a user id, and a nickname setting, each reporting success or failure back to its
 * screen.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

/**
 * 绑定手机各步骤的 view
 */
public interface BindView {

    interface IBindPhoneView {
        String getInputphone();

        void sendSucess(String phone, int sendType);

        void onError();
    }

    interface IBindVcodeView {
        int getUserId();

        String getInputPhone();

        String getInputCode();

        void verifySuccess(String code);

        void verifyError();
    }

    interface IBindSetNick {
        int getUserId();

        String getInputNick();

        void updateUserName(String nick);

        void failNick(String nicks);

        void onError();
    }
}
