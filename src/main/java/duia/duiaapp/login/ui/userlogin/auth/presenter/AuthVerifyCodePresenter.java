/*
 * Validates the entered verification code for the current phone through AuthVerifyCodeModel and
 * reports VerifyCodeSeccess or VerifyCodeError to the view. Failures show the server's state info
 * or a generic error toast. removeView cancels a pending check and releases the view.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.auth.model.AuthVerifyCodeModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthView;

/**
 *
 * 表现层处理
 *
 */
public class AuthVerifyCodePresenter {

    private AuthView.IAuthVerifyCode ivc;
    private AuthVerifyCodeModel authVerifyCodeModel;

    public AuthVerifyCodePresenter(AuthView.IAuthVerifyCode ivc) {
        this.ivc = ivc;
        authVerifyCodeModel=new AuthVerifyCodeModel();
    }

    public void VerifyCode() {
        // No local check is made on phone or code; both go straight to the server.
        authVerifyCodeModel.validateVCode(ivc.getInputPhone(), ivc.getInputCode(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String bean) {
                // The code is reread from the view when the answer arrives, so it reflects the
                // field's value at that moment.
                ivc.VerifyCodeSeccess(ivc.getInputCode());
            }

            @Override
            public void onException(BaseModel model) {
                ivc.VerifyCodeError();

                ToastHelper.showCenterMessage(model.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                ivc.VerifyCodeError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void removeView(){
        if (null != authVerifyCodeModel)
            authVerifyCodeModel.onDestroy();
        ivc = null;
    }

}
