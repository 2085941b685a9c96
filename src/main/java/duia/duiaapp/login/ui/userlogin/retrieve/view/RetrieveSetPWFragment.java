/*
 * Last recovery step. A button click makes the presenter set the typed password, using the phone
 * and code that the earlier steps left in the host StepsActivity's mPhone and mCode. On success, a
 * toast tells the user to log in with the new password and the activity is finished, which closes
 * the whole recovery flow. Errors leave the page unchanged.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.factory.BasePresenterFactory;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrieveSetNewPwPresenter;

/**
 * 找回密码最后一步：设置新密码，成功后回到登录
 */
public class RetrieveSetPWFragment extends MvpFragment<RetrieveSetNewPwPresenter> implements RetrieveContract.SetPwView {
    private EditText et_step_pw;

    @Override
    protected RetrieveSetNewPwPresenter createPresenter(BasePresenterFactory factory) {
        return new RetrieveSetNewPwPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_pw;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        et_step_pw = FBIA(R.id.et_step_pw);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        FBIA(R.id.tv_step_setpw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getPresenter().setNewPw();
    }

    @Override
    public String getPhone() {
        // Read from the activity at click time, so it returns whatever the phone step stored
        // there.
        return ((StepsActivity) getActivity()).mPhone;
    }

    @Override
    public String getCode() {
        return ((StepsActivity) getActivity()).mCode;
    }

    @Override
    public String getNewPW() {
        // Not trimmed, unlike the phone and code inputs, so spaces typed into the password are
        // kept.
        return et_step_pw.getText().toString();
    }

    @Override
    public void NewPWsetSucce() {
        ToastHelper2.show("密码已重置，请用新密码登录");
        // Finishing the host activity, not just this fragment, ends all three steps at once.
        getActivity().finish();
    }

    @Override
    public void onError() {
    }
}
