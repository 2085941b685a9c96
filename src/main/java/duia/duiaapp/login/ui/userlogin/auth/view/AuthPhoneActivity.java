package duia.duiaapp.login.ui.userlogin.auth.view;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.ui.userlogin.auth.adapter.AuthIndicatorAdapter;

/**
 * A new third-party user (extras third_key, third_nick_name, third_keytype ...) registers with a
 * mobile number: nickname and phone, verify code, password; then the account logs in.
 */
public class AuthPhoneActivity extends StepsActivity {

    @Override
    public void initDataBeforeView() {
        mNick = getIntent().getStringExtra("third_nick_name");
    }

    @Override
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter createAdapter() {
        return new AuthIndicatorAdapter(getSupportFragmentManager(), this, 3);
    }
}
