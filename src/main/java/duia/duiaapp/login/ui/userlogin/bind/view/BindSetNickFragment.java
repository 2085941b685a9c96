/*
 * Nickname page of phone binding. It sends the trimmed nickname and the user id from the host
 * BindPhoneActivity to the presenter. It then either hands the accepted nickname to the activity,
 * which stores it on the current user and logs in, or shows the rejection message.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindSetNickPresenter;

/**
 * 绑定手机后设置昵称
 */
public class BindSetNickFragment extends DFragment implements BindView.IBindSetNick {
    private EditText et_step_nick;
    private BindSetNickPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_step_nick;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new BindSetNickPresenter(this);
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
        presenter.updateUserName();
    }

    @Override
    public int getUserId() {
        // Reads the userId intent extra of BindPhoneActivity, which is 0 when the extra is
        // missing.
        return ((BindPhoneActivity) getActivity()).getUserId();
    }

    @Override
    public String getInputNick() {
        return et_step_nick.getText().toString().trim();
    }

    /**
     * Casting to BindPhoneActivity ties this page to that activity rather than to any
     * StepsActivity.
     */
    @Override
    public void updateUserName(String nick) {
        ((BindPhoneActivity) getActivity()).nickSet(nick);
    }

    @Override
    public void failNick(String nicks) {
        // The presenter's message for a rejected nickname is shown centred, and the page stays
        // open for another try.
        ToastHelper.showCenterMessage(nicks);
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
