package com.evdanix.app.putonghua.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshProcess() {
        LaunchHelper.newProcess();
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LaunchHelper.waitFor(Duration.ofSeconds(1));
        ViewPager pager = activity.findViewById(R.id.vp_main);

        activity.findViewById(R.id.tv_kao).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.tv_tips).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.tv_lian).performClick();
        assertEquals(0, pager.getCurrentItem());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
