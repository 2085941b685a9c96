/*
 * Groups the model contracts of the login screens by step: password login, code sending and code
 * login, third-party login, login after verification, identity-verify code requests, and the
 * post-login VIP, student, logout and keep-status calls. Each method hands its outcome to an
 * MVPModelCallbacks of the matching type, and several also declare that type as a return value.
 */
package duia.duiaapp.login.ui.userlogin.login.model;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * 登录各步骤的 model 接口
 */
public class ILoginModel {

    public interface IloginPWModel {
        /**
         * Takes the account name and password plus a code type and a verify code, so one call can
         * carry a verification code alongside the password.
         */
        UserInfoEntity passWordLogin(String name, String pad, int codeType, String verifyCode, MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks);
    }

    public interface ILoginSendMsgModel {
        String validateVCode(String phone, String verifyCode, MVPModelCallbacks<String> mvpModelCallbacks);

        void sendCode(String phoneNum, int codeType, int countryCode, MVPModelCallbacks<ObtainVcodeBackBean> mvpModelCallbacks);

        UserInfoEntity codeLogin(String phone, String verifyCode, int registerStatus, String unionId, int SourceFrom, MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks);
    }

    public interface ILoginThirdLogin {
        UserInfoEntity thirdLogin(String id, int type, int user, String phone, int SourceFrom, MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks);
    }

    public interface ILoginVerifyModel {
        UserInfoEntity changeLogin(String name, String pas, int userId, String verifyCode, MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks);
    }

    public interface LoginIdentityVerify {
        void obtainVCode(String phone, int codeType, int countrycode, MVPModelCallbacks<ObtainVcodeBackBean> mvpModelCallbacks);
    }

    public interface ILoginGetUserVip {
        UserVipEntity getUserVip(int userId, int studentId, MVPModelCallbacks<UserVipEntity> mvpModelCallbacks);

        void loginOut(int userId, int terminalType, MVPModelCallbacks<String> mvpModelCallbacks);

        /**
         * Takes a long id where the other calls in this group take an int userId.
         */
        void singleKeepStatus(long id, String username, String password, int keepStatus, MVPModelCallbacks<String> mvpModelCallbacks);

        StudentIEntity getStudent(int userId, MVPModelCallbacks<StudentIEntity> mvpModelCallbacks);
    }
}
