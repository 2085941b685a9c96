/*
 * Model contracts of the register steps, one per step: code request, code check, nickname check
 * and final registration. Each delivers its result through MVPModelCallbacks.
 */
package duia.duiaapp.login.ui.userlogin.register.model;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;

/**
 * 注册（及第三方认证）各步骤的 model
 */
public interface IRegisterModel {

    interface IRegisterPhoneModel {
        /**
         * RegisterPhoneFragment passes vType 1.
         */
        void obtainVCode(String mobile, int vType, MVPModelCallbacks<ObtainVcodeBackBean> callbacks);

        void onDestroy();
    }

    interface IRegisterVerifyVcodeModel {
        String validateVCode(String mobile, String vCode, MVPModelCallbacks<String> callbacks);
    }

    interface IRegisterSetNickModel {
        void checkNick(String nickName, MVPModelCallbacks<List<String>> callbacks);
    }

    /**
     * Takes in one call every value the earlier steps gathered, plus header, qq and sex.
     */
    interface IRegisterUserRegistModel {
        UserInfoEntity userRegis(String userPhoneNum, String userPwd, String verifyCode, String userNickName,
                                 String header, String qq, int sex, MVPModelCallbacks<UserInfoEntity> callbacks);
    }
}
