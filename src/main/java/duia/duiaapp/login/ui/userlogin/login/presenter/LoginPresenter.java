package duia.duiaapp.login.ui.userlogin.login.presenter;

import android.text.TextUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.ContextHolder;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.model.LoginPWModel;
import duia.duiaapp.login.ui.userlogin.login.model.LoginThirdLoginModel;
import duia.duiaapp.login.ui.userlogin.login.model.LoginVerificationModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginContract;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

/**
 * 登录页的 presenter：第三方登录（LoginActivity），密码登录与验证码登录（表单页）
 */
public class LoginPresenter {
    /** 验证码的发送方式（短信）与用途（登录） */
    private static final int SEND_TYPE_SMS = 1;
    private static final int CODE_TYPE_LOGIN = 1;

    private LoginContract.LoginView loginView;
    private LoginContract.FormView formView;
    private LoginThirdLoginModel thirdLoginModel;
    private LoginPWModel pwModel;
    private LoginVerificationModel verificationModel;

    public LoginPresenter(LoginContract.LoginView loginView) {
        this.loginView = loginView;
        thirdLoginModel = new LoginThirdLoginModel();
    }

    public LoginPresenter(LoginContract.FormView formView) {
        this.formView = formView;
        pwModel = new LoginPWModel();
        verificationModel = new LoginVerificationModel();
    }

    /**
     * 第三方登录：key 为 "QQ_"/"WX_" 加平台账号。已绑定的用户带 id 返回，未绑定的 id 为 0。
     */
    public void thirdLogin(String key, int keyType, String openId, String unionId) {
        loginView.showLoading();
        thirdLoginModel.thirdLogin(key, keyType, LoginConstants.getLOGINAPPTYPE(), unionId, 0, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                loginView.ThirdLoginSucess(userInfoEntity);
            }

            @Override
            public void onException(BaseModel baseModel) {
                loginView.ThirdLoginError();
                formMessage(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                loginView.ThirdLoginError();
                formMessage(ContextHolder.getContext().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void passwordLogin(String phone, String password) {
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            formView.showMessage("请输入密码");
            return;
        }
        formView.showLoading();
        pwModel.passWordLogin(phone, password, LoginConstants.getLOGINAPPTYPE(), "", loginCallback());
    }

    public void sendCode(String phone) {
        if (!checkPhone(phone)) {
            return;
        }
        verificationModel.sendCode(phone, SEND_TYPE_SMS, CODE_TYPE_LOGIN, new MVPModelCallbacks<ObtainVcodeBackBean>() {
            @Override
            public void onSuccess(ObtainVcodeBackBean bean) {
                formView.onCodeSent();
            }

            @Override
            public void onException(BaseModel baseModel) {
                formView.showMessage(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                formView.showMessage(ContextHolder.getContext().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void codeLogin(String phone, String code) {
        if (!checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            formView.showMessage("请输入验证码");
            return;
        }
        formView.showLoading();
        verificationModel.codeLogin(phone, code, LoginConstants.getLOGINAPPTYPE(), "", 0, loginCallback());
    }

    public void onDestroy() {
        if (pwModel != null) {
            pwModel.onDestroy();
            verificationModel.onDestroy();
        }
        if (thirdLoginModel != null) {
            thirdLoginModel.destroy();
        }
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            formView.showMessage("请输入手机号");
            return false;
        }
        if (!CommonUtils.isMobileNO(phone)) {
            formView.showMessage("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private MVPModelCallbacks<UserInfoEntity> loginCallback() {
        return new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                formView.hideLoading();
                formView.onLoginSuccess(userInfoEntity);
            }

            @Override
            public void onException(BaseModel baseModel) {
                formView.hideLoading();
                formView.showMessage(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable error) {
                formView.hideLoading();
                formView.showMessage(ContextHolder.getContext().getString(R.string.str_duia_d_erroinfo));
            }
        };
    }

    private void formMessage(String message) {
        ToastHelper2.show(message);
    }
}
