/*
 * Base for multi-step login flows. The layout holds a tab strip over a ViewPager, and the subclass
 * supplies the pages through createAdapter. The pages read and write the entered phone, code,
 * password and nickname on this activity.
 */
package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;

/**
 * A flow of pages (phone, verify code, password, nickname) under a tab strip: register, auth,
 * bind and retrieve. The pages keep what was entered here and move on with toPage.
 */
public abstract class StepsActivity extends DActivity {
    /**
     * Shared between the pages of one flow: an earlier page sets these fields and a later one
     * reads them.
     */
    public String mPhone;
    public String mCode;
    public String mPassword;
    public String mNick;
    private ViewPager viewpager_steps;

    protected abstract IndicatorViewPager.IndicatorFragmentPagerAdapter createAdapter();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_steps;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        viewpager_steps = FBIA(R.id.viewpager_steps);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        IndicatorViewPager pager = new IndicatorViewPager((FixedIndicatorView) FBIA(R.id.fiview_steps), viewpager_steps);
        IndicatorViewPager.IndicatorFragmentPagerAdapter adapter = createAdapter();
        // Keeps every page alive (four pages give a limit of four), so no page's view is torn down
        // and rebuilt as the user moves between steps.
        viewpager_steps.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    public void toPage(int index) {
        // Jumps without the slide animation.
        viewpager_steps.setCurrentItem(index, false);
    }

}
