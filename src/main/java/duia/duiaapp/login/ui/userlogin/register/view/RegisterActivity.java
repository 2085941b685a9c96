/*
 * Hosts the register steps as pages of StepsActivity, built by RegisterIndicatorAdapter; the steps
 * share phone, code and password through StepsActivity fields.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.SchemeHelper;
import duia.duiaapp.login.ui.userlogin.register.adapter.RegisterIndicatorAdapter;

/**
 * 注册：手机号、验证码、密码、昵称，注册后即登录
 */
public class RegisterActivity extends StepsActivity {

    @Override
    public void initDataBeforeView() {
        // Only a launch carrying a scheme bundle updates SchemeHelper; otherwise its current
        // scheme is left as it is.
        if (getIntent().getBundleExtra("scheme") != null) {
            SchemeHelper.getInstance().setScheme(getIntent().getBundleExtra("scheme"));
        }
    }

    @Override
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter createAdapter() {
        return new RegisterIndicatorAdapter(getSupportFragmentManager(), this);
    }
}
