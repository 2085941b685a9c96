/*
 * Defines what each recovery screen hands its presenter (the phone, code and password, typed or
 * carried over) and the success and error callbacks the presenter calls back on that screen.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

/**
 * 找回密码各步骤的 view
 */
public interface RetrieveContract {

    interface PhoneView {
        String getInputPhone();

        void sendSucce(String phone, int type);

        void onError();
    }

    interface VcodeView {
        String getInputPhone();

        String getInputCode();

        void verifySucce(String code);

        void verifyError();
    }

    interface SetPwView {
        String getPhone();

        String getCode();

        String getNewPW();

        void NewPWsetSucce();

        void onError();
    }
}
