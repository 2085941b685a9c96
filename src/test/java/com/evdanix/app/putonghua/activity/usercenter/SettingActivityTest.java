/*
 * Exercises three rows of the settings screen. The push toggle is read back from a private
 * preferences file, while cache clearing and logout are each confirmed in a dialog and then
 * checked through the file system and AppHelper. Each test starts a new process and builds its own
 * activity, and tapDialog clicks a view in whichever dialog was shown last.
 */
package com.evdanix.app.putonghua.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.utils.AppHelper;
import com.evdanix.app.putonghua.utils.PthUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;

/** Settings: push on/off, clearing the audio cache, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private static void tapDialog(int id) {
        // Only the latest dialog is searched, so this must be called right after the click that
        // opens the wanted dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void pushOffThenOn() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SharedPreferences push = app.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);

        settings.findViewById(R.id.rl_setting_01).performClick();
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the assertion instead of passing by default.
        assertTrue(push.getBoolean("stopped", false));
        settings.findViewById(R.id.rl_setting_01).performClick();
        assertFalse(push.getBoolean("stopped", true));
    }

    @Test
    public void clearCacheEmptiesTheAudioFolder() throws Exception {
        File cache = new File(PthUtils.getCacheFilePath());
        // The folder is created and given one empty file, so the clear has something to remove.
        cache.mkdirs();
        new FileOutputStream(new File(cache, "take1.wav")).close();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.rl_clean_cache).performClick();
        // On this dialog the confirm action sits on the view with the negative id.
        tapDialog(R.id.pth_dialog_tv_negative); // 确定清除
        // The folder may still hold entries right after the tap, so the test polls until list() is
        // empty.
        LaunchHelper.waitUntil(() -> cache.list().length == 0);
        assertEquals(0, cache.list().length);
    }

    @Test
    public void logOutClearsTheUser() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(8001);
        user.setUsername("小林");
        // Saving a user first means the app counts as logged in before the logout.
        LoginDbUtils.saveUser(app, user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.setting_logout).performClick();
        tapDialog(R.id.pth_dialog_tv_positive); // 确认
        // The activity finishing marks the end of the logout flow, and only then is the login
        // state checked.
        LaunchHelper.waitUntil(settings::isFinishing);
        assertFalse(AppHelper.isLoggedIn());
    }
}
