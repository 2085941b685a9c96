/*
 * Sends the old and new passwords from the view to UserChangePwModel and handles the reply. On
 * success it tells the view, if it is still attached, and stores an MD5 form of the new password
 * through LoginUserInfoHelper. Server exceptions and errors become toasts.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.Md5Util;
import duia.duiaapp.login.ui.userinfo.model.UserChangePwModel;
import duia.duiaapp.login.ui.userinfo.view.IUserInfoView;

public class ChangePwPresenter {
    private UserChangePwModel userChangePwModel;
    private IUserInfoView.IChangePWView cpv;

    public ChangePwPresenter(IUserInfoView.IChangePWView cpv) {
        this.cpv=cpv;
        userChangePwModel=new UserChangePwModel();
    }

    public void changePw(){
        // Read once before the request, so the hash stored on success uses exactly the password
        // that was sent, even if the view has changed since.
        final String newPassWord = cpv.getNewPassWord();
        userChangePwModel.changePw(cpv.getUserId(), cpv.getOldPassWord(), newPassWord, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                if (cpv != null) {
                    cpv.changePwSuccess();
                }
                // This runs even after removeView, so the stored password follows the server
                // change whether or not the screen is still open.
                String newPassWord1 = Md5Util.encoder(newPassWord);
                LoginUserInfoHelper.getInstance().updatePw(newPassWord1);
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastHelper.showShort(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void removeView() {
        cpv=null;
    }

}
