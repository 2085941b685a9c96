/*
 * Last register step: validates the nickname locally and asks the server whether it is accepted.
 * It then registers with the phone, password and code stored on StepsActivity by the earlier
 * steps, and logs the new user in through LoginManager. Both requests share the Callbacks error
 * handling.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterSetNickModel;

import java.util.List;

/**
 * 注册最后一步：昵称未被占用时注册，注册成功即登录
 */
public class RegisterSetNickFragment extends DFragment {
    private EditText et_step_nick;
    private final RegisterSetNickModel model = new RegisterSetNickModel();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_nick;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        et_step_nick = FBIA(R.id.et_step_nick);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        FBIA(R.id.tv_step_setnick).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String nick = et_step_nick.getText().toString().trim();
        // Length is counted after trimming: an empty or all-space entry gives 0 and is refused, an
        // 11-character one is also refused, and 1 to 10 characters pass.
        if (nick.length() < 1 || nick.length() > 10) {
            ToastHelper.showCenterMessage(getString(R.string.str_duia_d_nickerron));
            return;
        }
        // A nickname that CommonUtils.checkPassWord flags gets its own message, separate from the
        // length one.
        if (CommonUtils.checkPassWord(nick)) {
            ToastHelper.showCenterMessage(getString(R.string.toast_d_login_nickerror));
            return;
        }
        model.checkNick(nick, new Callbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> nicks) {
                // Reaching onSuccess is enough to go on to registration.
                regist(nick);
            }
        });
    }

    private void regist(String nick) {
        // Relies on mPhone, mPassword and mCode having been set by pages 0 to 2. The header
        // argument is the literal "111", the qq slot gets the value from CommonUtils.getUniqueID,
        // and sex is 1.
        StepsActivity steps = (StepsActivity) getActivity();
        model.userRegis(steps.mPhone, steps.mPassword, steps.mCode, nick, "111",
                CommonUtils.getUniqueID(steps), 1, new Callbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity user) {
                        // A successful registration goes straight into login, with no separate
                        // sign-in step.
                        LoginManager.getInstance().login(getActivity(), user);
                    }
                });
    }

    /** A refusal shows the server's text, a network error the common one. */
    private abstract static class Callbacks<T> implements MVPModelCallbacks<T> {
        /**
         * Shared by both requests: a failure ends with a toast and leaves the user on this page.
         */
        @Override
        public void onException(BaseModel baseModel) {
            ToastHelper.showCenterMessage(baseModel.getStateInfo());
        }

        @Override
        public void onError(Throwable throwable) {
            ToastHelper.showShortSafe(R.string.str_duia_d_erroinfo);
        }
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
