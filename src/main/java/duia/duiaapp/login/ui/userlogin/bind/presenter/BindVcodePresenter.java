/*
 * Runs the code-check step of binding. It collects the user id, phone number and entered code from
 * the view and has the model submit them, with no local validation. On success the view gets the
 * code back through verifySuccess. On a server refusal or a transport error it gets verifyError,
 * plus a toast and a log line. removeView disposes pending checks and drops the view.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.bind.model.BindVcodeModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;

public class BindVcodePresenter {

    private BindView.IBindVcodeView ibvv;
    private BindVcodeModel bindVcodeModel;


    public BindVcodePresenter(BindView.IBindVcodeView ibvv) {
        this.ibvv = ibvv;
        bindVcodeModel=new BindVcodeModel();
    }

    public void verifyCode(){
        bindVcodeModel.verify(ibvv.getUserId(), ibvv.getInputPhone(), ibvv.getInputCode(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                // The code passed on is read from the view again when the reply arrives.
                ibvv.verifySuccess(ibvv.getInputCode());
            }

            @Override
            public void onException(BaseModel BaseModel) {
                ibvv.verifyError();
                // Server refusals show the server's own message, while transport errors below show
                // a generic one.
                ToastHelper.showCenterMessage(BaseModel.getStateInfo());
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onException:"+BaseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ibvv.verifyError();
                ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onError:"+e.getMessage());
            }
        });
    }

    public void removeView() {
        // Disposing first stops the pending check before the view reference is cleared.
        if (bindVcodeModel != null) {
            bindVcodeModel.onDestroy();
        }
        ibvv = null;

    }
}
