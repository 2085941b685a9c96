/*
 * Hosts the three recovery steps as pages of a StepsActivity and switches page when a PageIndex
 * event arrives. The step fragments post these events and share phone and code through the
 * activity's fields.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import com.shizhefei.view.indicator.IndicatorViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.duiaapp.login.core.base.StepsActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.adapter.RetrieveTabAdapter;
import duia.duiaapp.login.ui.userlogin.retrieve.bean.PageIndex;

/**
 * 找回密码：手机号、验证码、新密码；页面切换由 PageIndex 事件驱动
 */
public class RetrievePWActivity extends StepsActivity {

    @Override
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter createAdapter() {
        return new RetrieveTabAdapter(getSupportFragmentManager(), this, 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageIndex(PageIndex pageIndex) {
        // Runs on the main thread because changing the page touches views.
        toPage(pageIndex.index);
    }
}
