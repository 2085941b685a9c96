package duia.duiaapp.login.ui.userlogin.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.factory.BasePresenterFactory;
import duia.duiaapp.login.core.helper.ToastHelper2;
import duia.duiaapp.login.core.helper.ViewHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.ProgressDialog;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;
import duia.duiaapp.login.ui.userlogin.login.presenter.LoginPresenter;

/**
 * 密码登录：手机号和密码
 */
public class LoginPWFragment extends MvpFragment<LoginPresenter> implements LoginContract.FormView {
    protected EditText et_login_phone;
    protected EditText et_login_pw;
    protected TextView tv_login_submit;
    protected ProgressDialog mProgressDialog = new ProgressDialog();

    @Override
    protected LoginPresenter createPresenter(BasePresenterFactory factory) {
        return new LoginPresenter(this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_pw;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        et_login_phone = FBIA(R.id.et_login_phone);
        et_login_pw = FBIA(R.id.et_login_pw);
        tv_login_submit = FBIA(R.id.tv_login_submit);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        ViewHelper.setOnClick(tv_login_submit, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_submit) {
            getPresenter().passwordLogin(et_login_phone.getText().toString().trim(), et_login_pw.getText().toString());
        }
    }

    @Override
    public void showLoading() {
        if (isAdded()) {
            mProgressDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog.getFragmentManager() != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastHelper2.show(message);
    }

    @Override
    public void onCodeSent() {
    }

    @Override
    public void onLoginSuccess(UserInfoEntity userInfoEntity) {
        if (getActivity() != null) {
            LoginManager.getInstance().login(getActivity(), userInfoEntity);
        }
    }

    @Override
    public void onDestroy() {
        getPresenter().onDestroy();
        super.onDestroy();
    }
}
