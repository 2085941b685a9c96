/*
 * Drives the phone step. checkNick and sendCode read input from the IAuthPhoneView, validate it
 * locally, then call AuthPhoneModel. Each result becomes a view callback, and failures also show a
 * toast. removeView clears the model's subscriptions and nulls the view, so it must be the last
 * call on this presenter.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthPhoneModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import java.util.List;

/**
 *
 * 表现层处理
 * 设置昵称
 */
public class AuthPhonePresenter {

    private AuthView.IAuthPhoneView ipv;
    private AuthPhoneModel authPhoneModel;

    public AuthPhonePresenter(AuthView.IAuthPhoneView ipv) {
        this.ipv = ipv;
        authPhoneModel=new AuthPhoneModel();
    }

    //校验昵称
    public void checkNick(){
        // Nicknames longer than 10 characters are rejected without a network call; for example, an
        // 11-character nickname shows the nickname error toast and calls onError.
        if (ipv.getInputNick().length()>10){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_nickerron));
            ipv.onError();
            return;
        }
        authPhoneModel.checkNick(ipv.getInputNick(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> bean) {
                ipv.succeedNick();
            }

            @Override
            public void onException(BaseModel model) {
                ipv.onError();
                // The server's resInfo is converted with toString() and handed to repeatNick for
                // display.
                ipv.repeatNick(model.getResInfo().toString());
            }

            @Override
            public void onError(Throwable throwable) {
                ipv.onError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });

    }

    //发送验证码
    public void sendCode(final int sendType){
        // A number failing CommonUtils.isMobileNO stops here with a toast only; unlike checkNick,
        // the view's onError is not called.
        if (!CommonUtils.isMobileNO(ipv.getInputPhone())) {
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }

        authPhoneModel.obtainVCode(ipv.getInputPhone(), sendType, new MVPModelCallbacks<ObtainVcodeBackBean>() {

            @Override
            public void onSuccess(ObtainVcodeBackBean bean) {
                // Nickname and phone are read from the view again when the response arrives, not
                // captured when the request was sent.
                ipv.succeedSendCode(ipv.getInputNick(),ipv.getInputPhone(),sendType);
            }

            @Override
            public void onException(BaseModel model) {
                ipv.onError();
                ToastHelper.showCenterMessage(model.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                ipv.onError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void removeView(){
        if (null != authPhoneModel)
            authPhoneModel.onDestroy();
        ipv = null;
    }

}
