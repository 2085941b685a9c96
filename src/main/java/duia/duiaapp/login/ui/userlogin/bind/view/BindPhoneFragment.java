/*
 * First page of phone binding. It reads the typed number and asks the presenter to send a code
 * with send type 1. On success it stores the number on the StepsActivity and opens the code page.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindPhonePresenter;

/**
 * 绑定手机第一步：手机号，发送验证码
 */
public class BindPhoneFragment extends DFragment implements BindView.IBindPhoneView {
    private EditText et_step_phone;
    private BindPhonePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_phone;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new BindPhonePresenter(this);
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
        // No check of the number happens in this fragment; the trimmed input goes to the presenter
        // as is.
        presenter.sendCode(1);
    }

    @Override
    public String getInputphone() {
        return et_step_phone.getText().toString().trim();
    }

    @Override
    public void sendSucess(String phone, int sendType) {
        StepsActivity steps = (StepsActivity) getActivity();
        // BindVcodeFragment reads this mPhone back both to verify the code and to report the bound
        // number.
        steps.mPhone = phone;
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
