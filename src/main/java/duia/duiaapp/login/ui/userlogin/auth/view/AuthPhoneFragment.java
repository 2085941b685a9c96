/*
 * First page of the third-party sign-up steps. It pre-fills the nickname from the host
 * StepsActivity. A tap runs a chain of presenter calls: a nickname check, then code sending, then
 * a move to the next page. The nickname and phone are written back to the activity so later pages
 * can read them.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthPhonePresenter;

/**
 * 第三方认证第一步：昵称与手机号，昵称可用后发送验证码
 */
public class AuthPhoneFragment extends DFragment implements AuthView.IAuthPhoneView {
    private EditText et_step_nick;
    private EditText et_step_phone;
    private AuthPhonePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_auth_phone;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new AuthPhonePresenter(this);
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        et_step_nick = FBIA(R.id.et_step_nick);
        et_step_phone = FBIA(R.id.et_step_phone);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        // mNick holds the nickname the activity read from the third_nick_name extra.
        et_step_nick.setText(((StepsActivity) getActivity()).mNick);
    }

    @Override
    public void initListener() {
        FBIA(R.id.tv_step_sendcode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the nickname is checked here; code sending starts from succeedNick once the
        // presenter accepts the nickname.
        presenter.checkNick();
    }

    @Override
    public String getInputNick() {
        return et_step_nick.getText().toString().trim();
    }

    @Override
    public String getInputPhone() {
        return et_step_phone.getText().toString().trim();
    }

    @Override
    public void succeedNick() {
        presenter.sendCode(1);
    }

    @Override
    public void repeatNick(String nicks) {
        // If the nickname is taken, the presenter's message is shown centred on screen and the
        // page stays put.
        ToastHelper.showCenterMessage(nicks);
    }

    @Override
    public void succeedSendCode(String nick, String phone, int sendType) {
        StepsActivity steps = (StepsActivity) getActivity();
        steps.mNick = nick;
        steps.mPhone = phone;
        // Page 1 is the code step, whose fragment reads mPhone back from the activity.
        steps.toPage(1);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onDestroyView() {
        presenter.removeView();
        super.onDestroyView();
    }
}
