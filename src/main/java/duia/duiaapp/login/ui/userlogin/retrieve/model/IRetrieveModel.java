/*
 * Declares one model contract per password-recovery step: asking for a code for a phone, checking
 * a phone and code pair, and setting a new password with that pair. Each step reports its outcome
 * through an MVPModelCallbacks.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * 找回密码各步骤的 model（RestClassApi 一组；页面用的是 SendVcodeApi/VerifyVcodeApi/SetNewPwApi）
 */
public interface IRetrieveModel {

    interface IRegisterPhoneModel {
        void obtainVCode(String phone, int from, MVPModelCallbacks<ObtainVcodeBackBean> callbacks);
    }

    interface IRetrieveVerifyVcodeModel {
        String validateVCode(String phone, String vCode, MVPModelCallbacks<String> callbacks);
    }

    interface IRetrieveSetNewPWModel {
        void setNewPW(String phoneNum, String verifyCode, String newPW, MVPModelCallbacks<String> callbacks);
    }
}
