/*
 * Checks the Me screen for a signed-out user, for a signed-in user with stored test counters, and
 * the screen each row starts. next turns the started intent into an activity class name, using its
 * explicit component or else asking the package manager to resolve an implicit intent. Each test
 * begins from a fresh process with app set to the current application.
 */
package com.evdanix.app.putonghua.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.usercenter.AboutActivity;
import com.evdanix.app.putonghua.activity.usercenter.MessageListActivity;
import com.evdanix.app.putonghua.activity.usercenter.ProductActivity;
import com.evdanix.app.putonghua.activity.usercenter.SettingActivity;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.nps_sdk.activity.NpsGiveMarkActivity;
import com.evdanix.video.utils.VideoStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/** The Me screen's header, counters and rows. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    /**
     * Set in setUp after newProcess, so each test reads the application of its own run.
     */
    private Application app;

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private String text(MeActivity me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    private String next(MeActivity me) {
        Intent intent = shadowOf(me).getNextStartedActivity();
        // An intent with no component is resolved through the package manager to the activity that
        // would handle it.
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void loggedOutHeaderOpensLogin() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals(app.getString(R.string.no_login), text(me, R.id.tv_nick_name));

        me.findViewById(R.id.cl_me_head).performClick();
        assertEquals(LoginActivity.class.getName(), next(me));
    }

    @Test
    public void loggedInShowsTheUserAndCounters() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(8001);
        user.setUsername("小林");
        user.setRegistDate(1546300800000L);
        // Saving a user is what makes the screen show the signed-in header.
        LoginDbUtils.saveUser(app, user);
        // Two increments of one counter and one of another, none of the third, so the expected
        // texts are "2", "0" and "1".
        PthUtils.incrementNanDianTestNum();
        PthUtils.incrementNanDianTestNum();
        PthUtils.incrementQuanZhenTestNum();

        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals("小林", text(me, R.id.tv_nick_name));
        // Only the fixed suffix of the registration line is checked, not the date text.
        assertTrue(text(me, R.id.tv_reg_date).endsWith("我们相识"));
        assertEquals("2", text(me, R.id.tv_nandiannum));
        assertEquals("0", text(me, R.id.tv_kaotinum));
        assertEquals("1", text(me, R.id.tv_quanzhennum));
    }

    @Test
    public void eachRowOpensItsScreen() {
        // "other apps" is shown when the online config says so
        app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("show_tool", "show").commit();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertTrue(me.findViewById(R.id.rl_tool).isShown());
        // Rows and screens are paired by index; each click's start is taken in turn, so the order
        // of both arrays must match.
        int[] rows = {R.id.ll5, R.id.rl_tool, R.id.ll6, R.id.rl_about, R.id.rl_nps, R.id.ll4};
        Class<?>[] screens = {SettingActivity.class, ProductActivity.class, MessageListActivity.class,
                AboutActivity.class, NpsGiveMarkActivity.class, VideoStandInActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(me));
        }
        // The rating row starts a market URI built from this app's package name.
        me.findViewById(R.id.rl_haoping).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(me).getNextStartedActivity().getDataString());
    }
}
