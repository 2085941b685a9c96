/*
 * First recovery step. A click asks the presenter to request a code for the typed phone. On
 * success, the phone is kept in the host StepsActivity's mPhone, where the later steps read it,
 * and a PageIndex(1) event makes the activity show the code step. Errors leave the page as it is.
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
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrievePhonePresenter;

/**
 * 找回密码第一步：手机号，发送验证码
 */
public class RetrievePhoneFragment extends MvpFragment<RetrievePhonePresenter> implements RetrieveContract.PhoneView {
    private EditText et_step_phone;

    @Override
    protected RetrievePhonePresenter createPresenter(BasePresenterFactory factory) {
        return new RetrievePhonePresenter(this);
    }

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
        // onClick does not check which view was clicked, because this is the fragment's only
        // listener registration here.
        FBIA(R.id.tv_step_sendcode).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click passes the same argument, 1, to the presenter.
        getPresenter().obtainVcode(1);
    }

    @Override
    public String getInputPhone() {
        // Trimmed, so spaces around the number do not reach the request.
        return et_step_phone.getText().toString().trim();
    }

    @Override
    public void sendSucce(String phone, int type) {
        ((StepsActivity) getActivity()).mPhone = phone;
        // Switches to the code page; the phone was stored just above, so the code step can read it
        // from the activity.
        EventHelper.post(new PageIndex(1));
    }

    @Override
    public void onError() {
    }
}
