/*
 * Model contracts for the phone-binding steps: requesting a verification code for a number, and
 * checking a code against a user and number. A third changes a user's name, which also takes a
 * password and reports a list of strings.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;

/**
 * 绑定手机各步骤的 model
 */
public interface IBindModel {

    interface IBindPhoneModel {
        void obtainVCode(String phone, int sendType, MVPModelCallbacks<ObtainVcodeBackBean> callbacks);
    }

    interface IBindVcodeModel {
        void verify(int userId, String telNum, String code, MVPModelCallbacks<String> callback);
    }

    interface IBindSetNickModel {
        void updateUserName(int userId, String password, String userName, MVPModelCallbacks<List<String>> callbacks);
    }
}
