package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.core.helper.AuthHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.bind.adapter.BindIndicatorAdapter;
import duia.duiaapp.login.ui.userlogin.login.logic.LoginManager;

/**
 * A user without a mobile number binds one (and sets a nickname when "isSetNick"); with extra
 * "jump" 2 only the nickname is set. Then the login goes on with the completed user.
 */
public class BindPhoneActivity extends StepsActivity {

    @Override
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter createAdapter() {
        boolean setNick = getIntent().getBooleanExtra("isSetNick", false) || getIntent().getIntExtra("jump", 0) == 2;
        return new BindIndicatorAdapter(getSupportFragmentManager(), this, setNick ? 3 : 2);
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        super.initView(mContentView, savedInstanceState);
        if (getIntent().getIntExtra("jump", 0) == 2) {
            toPage(2);
        }
    }

    public int getUserId() {
        return getIntent().getIntExtra("userId", 0);
    }

    /** The phone is bound: set the nickname next if asked, else finish the login. */
    void phoneBound(String phone) {
        UserInfoEntity user = AuthHelper.getInstance().getUser();
        user.setMobile(phone);
        if (getIntent().getBooleanExtra("isSetNick", false)) {
            toPage(2);
        } else {
            LoginManager.getInstance().login(this, user);
        }
    }

    void nickSet(String nick) {
        UserInfoEntity user = AuthHelper.getInstance().getUser();
        user.setUsername(nick);
        LoginManager.getInstance().login(this, user);
    }
}
