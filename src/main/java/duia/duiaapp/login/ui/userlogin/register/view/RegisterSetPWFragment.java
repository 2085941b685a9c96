/*
 * Third register step: checks the password locally and, if it passes, stores it on the
 * StepsActivity and moves to page 3, the nickname step; no request is made.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * 注册第三步：设置 6-20 位密码
 */
public class RegisterSetPWFragment extends DFragment {
    private EditText et_step_pw;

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
        // Not trimmed, so spaces count toward the length and are kept in the stored password.
        String pw = et_step_pw.getText().toString();
        // Accepted lengths are 6 to 20, so 5 or 21 characters are refused. Anything
        // CommonUtils.checkPassWord flags is also refused, and every refusal shows the same length
        // message.
        if (pw.length() < 6 || pw.length() > 20 || CommonUtils.checkPassWord(pw)) {
            ToastHelper.showCenterMessage(getString(R.string.str_duia_d_erronlength));
            return;
        }
        StepsActivity steps = (StepsActivity) getActivity();
        steps.mPassword = pw;
        steps.toPage(3);
    }
}
