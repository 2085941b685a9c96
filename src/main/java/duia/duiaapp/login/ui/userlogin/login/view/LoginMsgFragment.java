/*
 * Code-login form: the phone and code fields feed LoginPresenter's sendCode and codeLogin, and the
 * presenter answers through the FormView methods. A successful send starts a 60-second countdown
 * on the send button, and an SMSContent event can fill the code field. The timer and the
 * presenter's models are released in onDestroy.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.factory.BasePresenterFactory;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.ViewHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.ProgressDialog;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPresenter;

/**
 * 验证码登录：手机号和短信验证码；读到的短信验证码（SMSContent）自动填入
 */
public class LoginMsgFragment extends MvpFragment<LoginPresenter> implements LoginContract.FormView {
    private EditText et_login_msg_phone;
    private EditText et_login_code;
    private TextView tv_login_sendcode;
    private TextView tv_login_msg_submit;
    /**
     * Set by onCodeSent and cancelled in onDestroy, so ticks stop updating the button once the
     * fragment is gone.
     */
    private CountDownTimer mTimer;
    private ProgressDialog mProgressDialog = new ProgressDialog();

    @Override
    protected LoginPresenter createPresenter(BasePresenterFactory factory) {
        // Uses the FormView constructor, so only the form methods of the presenter are valid here.
        return new LoginPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_msg;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        et_login_msg_phone = FBIA(R.id.et_login_msg_phone);
        et_login_code = FBIA(R.id.et_login_code);
        tv_login_sendcode = FBIA(R.id.tv_login_sendcode);
        tv_login_msg_submit = FBIA(R.id.tv_login_msg_submit);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        ViewHelper.setOnClick(tv_login_sendcode, this);
        ViewHelper.setOnClick(tv_login_msg_submit, this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read once for both buttons; the presenter's checks decide whether it is
        // empty or malformed.
        String phone = et_login_msg_phone.getText().toString().trim();
        if (v.getId() == R.id.tv_login_sendcode) {
            getPresenter().sendCode(phone);
        } else if (v.getId() == R.id.tv_login_msg_submit) {
            getPresenter().codeLogin(phone, et_login_code.getText().toString().trim());
        }
    }

    /**
     * Runs on the main thread for each SMSContent event delivered to this fragment, and it
     * overwrites any code already typed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsCode(SMSContent content) {
        et_login_code.setText(content.getCode());
    }

    @Override
    public void onCodeSent() {
        ToastHelper2.show("验证码已发送");
        // The button stays disabled for the whole countdown, so a second send cannot start while a
        // timer is running.
        tv_login_sendcode.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: 45300 ms shows 45s.
                tv_login_sendcode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enabled and reset to the send label once the 60 seconds pass.
                tv_login_sendcode.setEnabled(true);
                tv_login_sendcode.setText(R.string.login_send_code);
            }
        }.start();
    }

    @Override
    public void showLoading() {
        // isAdded keeps the dialog from being shown on a detached fragment.
        if (isAdded()) {
            mProgressDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void hideLoading() {
        // A non-null manager means the dialog was shown. Dismissing allows state loss because the
        // network answer can arrive after state is saved.
        if (mProgressDialog.getFragmentManager() != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastHelper2.show(message);
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfoEntity) {
        // If the answer arrives after the fragment is detached there is no activity, and the login
        // is not completed here.
        if (getActivity() != null) {
            LoginManager.getInstance().login(getActivity(), userInfoEntity);
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        getPresenter().onDestroy();
        super.onDestroy();
    }
}
