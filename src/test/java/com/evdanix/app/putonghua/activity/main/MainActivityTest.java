/*
 * Checks the main screen from a fresh process in each test. Tab buttons move the pager, one back
 * press only warns and a second one finishes. The me and consult buttons start their screens. From
 * the second launch on, the server popup appears, is recorded in MsgDao and stays hidden after
 * being closed and resumed.
 */
package com.evdanix.app.putonghua.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.ShadowReusingBitmapFactory;
import com.evdanix.app.putonghua.activity.me.MeActivity;
import com.evdanix.app.putonghua.db.MsgDao;
import com.evdanix.app.putonghua.utils.AppContext;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.xn.XNFullActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshProcess() {
        LaunchHelper.newProcess();
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second passes so startup work settles before the tabs are clicked.
        LaunchHelper.waitFor(Duration.ofSeconds(1));
        ViewPager pager = activity.findViewById(R.id.vp_main);

        // Tabs map to pager pages as kao 1, tips 2, lian 0.
        activity.findViewById(R.id.tv_kao).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.tv_tips).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.tv_lian).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The first back press keeps the screen open and shows a toast; the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void meAndConsultButtonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called after setup, before the clicks whose started screens are read next.
        LaunchHelper.takeStartedActivities();

        activity.findViewById(R.id.sv_me).performClick();
        assertEquals(MeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.sv_wechat).performClick();
        assertEquals(XNFullActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the second start on, the server's popup shows (its picture loads, it slides in) once and is recorded. */
    @Test
    @Config(shadows = ShadowReusingBitmapFactory.class)
    public void serverPopupIsShownOnceAndRecorded() {
        // Two increments make the screen see a launch count of at least two.
        PthUtils.incrementLaunchCount(AppContext.get());
        PthUtils.incrementLaunchCount(AppContext.get());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The window is shown so the popup's picture loading and slide-in can run.
        LaunchHelper.showWindow(activity);
        View popup = activity.findViewById(R.id.message_layout);
        View close = activity.findViewById(R.id.sdv_close_msg);

        // Waits until message 21 is recorded as shown before checking visibility.
        LaunchHelper.waitUntil(() -> MsgDao.getInstance().isExist(activity, 21));
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        // Pausing and resuming runs the resume path again, where the popup could reappear.
        controller.pause().resume();
        int[] rounds = {0};
        // The condition first holds on its twentieth check, giving the screen twenty rounds to
        // react before the popup must be GONE.
        LaunchHelper.waitUntil(() -> ++rounds[0] >= 20);
        assertEquals(View.GONE, popup.getVisibility());
    }
}
