/*
 * Drives the phone-entry step of binding. It reads the number from the view, checks its format
 * locally and only then asks the model to send a code. Results come back through callbacks that
 * toast, log and report to the view, with either sendSucess carrying the number and send type or
 * onError. removeView detaches the view and has the model dispose any pending request.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindPhoneModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindView;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

public class BindPhonePresenter {
    private BindView.IBindPhoneView ivpv;
    private BindPhoneModel bindPhoneModel;

    public BindPhonePresenter(BindView.IBindPhoneView ivpv) {
        this.ivpv = ivpv;
        bindPhoneModel = new BindPhoneModel();
    }

    public void sendCode(final int sendType) {
        // A number that fails the format check never reaches the network; the user gets a centred
        // toast and the view is told through onError.
        if(!CommonUtils.isMobileNO(ivpv.getInputphone())){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_errophone));
            ivpv.onError();
        }else {
            bindPhoneModel.obtainVCode(ivpv.getInputphone(),sendType,new MVPModelCallbacks<ObtainVcodeBackBean>() {
                @Override
                public void onSuccess(ObtainVcodeBackBean obtainVcodeBackBean) {
                    // The number is read from the view again when the reply arrives, so it reports
                    // what the field holds then, not necessarily what was sent.
                    ivpv.sendSucess(ivpv.getInputphone(),sendType);
                }

                @Override
                public void onException(BaseModel BaseModel) {
                    ivpv.onError();
                    // Server refusals show the server's own message, while transport errors below
                    // show a generic string.
                    ToastHelper.showCenterMessage(BaseModel.getStateInfo());
                    Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onException:"+BaseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    ivpv.onError();
                    ToastHelper.showShortSafe(ApplicationsHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onError:"+e.getMessage());
                }
            });
        }

    }


    public void removeView() {
        // Dropping the view reference and disposing the request together keep the callbacks, which
        // all use ivpv, from reaching a closed screen.
        ivpv = null;
        if (bindPhoneModel != null) {
            bindPhoneModel.onDestroy();
        }
    }
}
