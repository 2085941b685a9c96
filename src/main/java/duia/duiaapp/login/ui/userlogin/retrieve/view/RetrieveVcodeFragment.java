/*
 * Second recovery step. A click asks the presenter to verify the typed code against the phone that
 * the first step stored in the host StepsActivity. On success, the verified code is kept in mCode
 * for the password step, and PageIndex(2) makes the activity show that step. A failed check leaves
 * the page as it is.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.factory.BasePresenterFactory;
import duia.duiaapp.login.core.helper.EventHelper;
import duia.duiaapp.login.ui.userlogin.retrieve.bean.PageIndex;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrieveVcodePresenter;

/**
 * 找回密码第二步：校验验证码
 */
public class RetrieveVcodeFragment extends MvpFragment<RetrieveVcodePresenter> implements RetrieveContract.VcodeView {
    private EditText et_step_code;

    @Override
    protected RetrieveVcodePresenter createPresenter(BasePresenterFactory factory) {
        return new RetrieveVcodePresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_code;
    }

    @Override
    public void initDataBeforeView() {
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
        getPresenter().verifyVcode();
    }

    @Override
    public String getInputPhone() {
        // The phone is not typed again here; it comes from mPhone, which
        // RetrievePhoneFragment.sendSucce set.
        return ((StepsActivity) getActivity()).mPhone;
    }

    @Override
    public String getInputCode() {
        // Trimmed, so spaces around the code are dropped before it is checked.
        return et_step_code.getText().toString().trim();
    }

    @Override
    public void verifySucce(String code) {
        ((StepsActivity) getActivity()).mCode = code;
        // The code is stored just above, before the page switch, because
        // RetrieveSetPWFragment.getCode reads mCode when its button is clicked.
        EventHelper.post(new PageIndex(2));
    }

    @Override
    public void verifyError() {
    }
}
