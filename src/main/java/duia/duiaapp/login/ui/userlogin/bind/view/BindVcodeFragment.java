/*
 * Code page of phone binding. It verifies the typed code for the user id and the number stored by
 * BindPhoneFragment. It then reports the bound number to BindPhoneActivity, which either moves to
 * the nickname page or finishes the login.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindVcodePresenter;

/**
 * 绑定手机第二步：验证码正确即绑定
 */
public class BindVcodeFragment extends DFragment implements BindView.IBindVcodeView {
    private EditText et_step_code;
    private BindVcodePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_code;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new BindVcodePresenter(this);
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
        presenter.verifyCode();
    }

    @Override
    public int getUserId() {
        return ((BindPhoneActivity) getActivity()).getUserId();
    }

    @Override
    public String getInputPhone() {
        // mPhone was set by BindPhoneFragment just before it turned to this page.
        return ((BindPhoneActivity) getActivity()).mPhone;
    }

    @Override
    public String getInputCode() {
        return et_step_code.getText().toString().trim();
    }

    /**
     * The accepted code is not needed further; the stored number is passed on so the activity can
     * write it into the current user.
     */
    @Override
    public void verifySuccess(String code) {
        ((BindPhoneActivity) getActivity()).phoneBound(getInputPhone());
    }

    @Override
    public void verifyError() {
    }

    @Override
    public void onDestroyView() {
        presenter.removeView();
        super.onDestroyView();
    }
}
