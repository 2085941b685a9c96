/*
 * Middle page of the third-party sign-up. It sends the typed code and the phone stored by the
 * first page to the presenter. On success it stores the accepted code on the StepsActivity and
 * moves on to the password page.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthVerifyCodePresenter;

/**
 * 第三方认证第二步：校验验证码
 */
public class AuthVcodeFragment extends DFragment implements AuthView.IAuthVerifyCode {
    private EditText et_step_code;
    private AuthVerifyCodePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_code;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new AuthVerifyCodePresenter(this);
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        et_step_code = FBIA(R.id.et_step_code);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        FBIA(R.id.tv_step_verify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        presenter.VerifyCode();
    }

    @Override
    public String getInputPhone() {
        // mPhone is filled by AuthPhoneFragment before it turns to this page.
        return ((StepsActivity) getActivity()).mPhone;
    }

    @Override
    public String getInputCode() {
        return et_step_code.getText().toString().trim();
    }

    @Override
    public void VerifyCodeSeccess(String code) {
        StepsActivity steps = (StepsActivity) getActivity();
        steps.mCode = code;
        // Page 2 is the password page, which reads mCode back from the activity for registration.
        steps.toPage(2);
    }

    @Override
    public void VerifyCodeError() {
    }

    @Override
    public void onDestroyView() {
        presenter.removeView();
        super.onDestroyView();
    }
}
