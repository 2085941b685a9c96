/*
 * First register step: checks the phone format, asks RegisterPhoneModel for a code, and on success
 * stores the phone on the StepsActivity and moves to page 1, the code step. Server refusals show
 * the server's text, and network failures show the common error.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterPhoneModel;

/**
 * 注册第一步：手机号，发送验证码
 */
public class RegisterPhoneFragment extends DFragment {
    private EditText et_step_phone;
    private final RegisterPhoneModel model = new RegisterPhoneModel();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_phone;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        et_step_phone = FBIA(R.id.et_step_phone);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        FBIA(R.id.tv_step_sendcode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Final so that the success callback stores exactly the number the code was sent to.
        final String phone = et_step_phone.getText().toString().trim();
        // A failed format check shows the phone error and sends nothing.
        if (!CommonUtils.isMobileNO(phone)) {
            ToastHelper.showCenterMessage(getString(R.string.str_duia_d_errophone));
            return;
        }
        // vType 1 is sent as it is, and no loading state is shown while waiting.
        model.obtainVCode(phone, 1, new MVPModelCallbacks<ObtainVcodeBackBean>() {
            @Override
            public void onSuccess(ObtainVcodeBackBean bean) {
                StepsActivity steps = (StepsActivity) getActivity();
                // Saved before switching pages because the code step and the nickname step read
                // mPhone from the activity.
                steps.mPhone = phone;
                steps.toPage(1);
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                ToastHelper.showShortSafe(R.string.str_duia_d_erroinfo);
            }
        });
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
