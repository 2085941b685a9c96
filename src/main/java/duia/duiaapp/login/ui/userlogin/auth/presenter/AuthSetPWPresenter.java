/*
 * Handles the set-password step. verifyPw checks the password locally and passes it to the view.
 * thirdlogin enforces the nickname length, then submits the registration through AuthSetPWModel
 * with phone, password, nickname, code and device ID from the view, plus the caller's open ID,
 * open type and file. Both failure paths call onError, show a toast, log, and record an analytics
 * event. removeView clears pending requests and releases the view.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthSetPWModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

import java.io.File;

/**
 *
 * 表现层处理
 * 设置密码
 */
public class AuthSetPWPresenter {

    private AuthView.IAuthSetPw asp;
    private AuthSetPWModel authSetPWModel;

    public AuthSetPWPresenter(AuthView.IAuthSetPw asp) {
        this.asp = asp;
        authSetPWModel=new AuthSetPWModel();
    }

    public void thirdlogin(String openId, final int openType, File file) {
        // Same 10-character nickname limit as the phone step, checked before the upload starts.
        if (asp.getInputNick().length()>10){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            asp.onError();
            return;
        }

        // The literal "111" and bindType 2 are sent on every registration from here; the device ID
        // comes from CommonUtils.getUniqueID with the application context.
        authSetPWModel.thirdUserRegis(asp.getInputPhone(),asp.getInputPW(),asp.getInputNick(),"111",CommonUtils.getUniqueID(ApplicationsHelper.context()),asp.getInputCode(),2,openId,openType,file,new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity bean) {
                Log.e("login模块","注册-->第三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                asp.thirdUserRegisSuccess(bean);
            }

            @Override
            public void onException(BaseModel model) {
                asp.onError();
                ToastHelper.showCenterMessage(model.getStateInfo());
                UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                Log.e("login模块","注册-->第三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:" + model.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                asp.onError();
                UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","注册-->第三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:" + throwable.getMessage());
            }
        });

    }

    public void verifyPw() {
        // Accepts only a non-empty password of 6 to 20 characters for which
        // CommonUtils.checkPassWord returns false; a 5-character password, for example, falls to
        // the length toast.
        if (!TextUtils.isEmpty(asp.getInputPW()) && asp.getInputPW().length() >= 6 && asp.getInputPW().length() <= 20 && !CommonUtils.checkPassWord(asp.getInputPW())) {
            asp.sucessVerifyPW(asp.getInputPW());
        } else {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erronlength));
        }
    }

    public void removeView(){
        if (null != authSetPWModel)
            authSetPWModel.onDestroy();
        asp = null;
    }

}
