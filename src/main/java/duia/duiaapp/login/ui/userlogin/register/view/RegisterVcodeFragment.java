/*
 * Second register step: sends the phone saved by step one, together with the typed code, to
 * RegisterVCodeModel. On success it keeps the code on StepsActivity for the final registration and
 * moves to page 2. Refusals show the server's text, and network failures show the common error.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterVCodeModel;

/**
 * 注册第二步：校验验证码
 */
public class RegisterVcodeFragment extends DFragment {
    private EditText et_step_code;
    private final RegisterVCodeModel model = new RegisterVCodeModel();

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
        // Trimmed but not checked for emptiness here; the server decides on any value.
        final String code = et_step_code.getText().toString().trim();
        // mPhone must already be set by the phone step, which only moves here after a successful
        // send.
        model.validateVCode(((StepsActivity) getActivity()).mPhone, code, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String checkToken) {
                StepsActivity steps = (StepsActivity) getActivity();
                steps.mCode = code;
                steps.toPage(2);
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastHelper.showCenterMessage(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable throwable) {
                ToastHelper.showShortSafe(R.string.str_duia_d_erroinfo);
            }
        });
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
