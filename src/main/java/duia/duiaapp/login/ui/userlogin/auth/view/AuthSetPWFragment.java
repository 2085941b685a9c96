/*
 * Last page of the third-party sign-up. It collects the password here and takes the nickname,
 * phone and code from fields the earlier pages stored on the StepsActivity. Once the presenter
 * accepts the password, it registers the account with the third_key and third_keytype extras. It
 * then hands the returned user to LoginManager to log in.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthSetPWPresenter;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;

import java.io.File;
import java.io.IOException;

/**
 * 第三方认证最后一步：设置密码并注册第三方账号，成功即登录
 */
public class AuthSetPWFragment extends DFragment implements AuthView.IAuthSetPw {
    private EditText et_step_pw;
    private AuthSetPWPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_pw;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new AuthSetPWPresenter(this);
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
        presenter.verifyPw();
    }

    /**
     * Every getter casts the host activity, so this fragment works only inside a StepsActivity.
     */
    private StepsActivity steps() {
        return (StepsActivity) getActivity();
    }

    @Override
    public String getInputPhone() {
        return steps().mPhone;
    }

    @Override
    public String getInputNick() {
        return steps().mNick;
    }

    @Override
    public String getInputCode() {
        return steps().mCode;
    }

    @Override
    public String getInputPW() {
        // Not trimmed, so any spaces typed in the password are kept.
        return et_step_pw.getText().toString();
    }

    /**
     * The platform's head picture (third_url) is not downloaded here: an empty image file is sent.
     */
    @Override
    public void sucessVerifyPW(String pw) {
        File head = new File(getActivity().getCacheDir(), "third_head.png");
        try {
            // createNewFile leaves an existing file untouched, so a head file left from an earlier
            // attempt is reused.
            head.createNewFile();
        } catch (IOException e) {
            ToastHelper.showShortSafe(R.string.str_duia_d_erroinfo);
            return;
        }
        // A missing third_keytype extra falls back to 0.
        presenter.thirdlogin(getActivity().getIntent().getStringExtra("third_key"),
                getActivity().getIntent().getIntExtra("third_keytype", 0), head);
    }

    @Override
    public void thirdUserRegisSuccess(UserInfoEntity user) {
        // The registered user returned by the presenter goes straight to LoginManager to log in.
        LoginManager.getInstance().login(getActivity(), user);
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
