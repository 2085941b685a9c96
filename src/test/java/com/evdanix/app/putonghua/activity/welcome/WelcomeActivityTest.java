/*
 * Launches the welcome screen through LaunchHelper after a new process that has a device id,
 * answers the permission request, and checks where the app goes. A first start copies the bundled
 * data into pth_word and goes to the guide, and it still does so when the phone gives no device
 * id. A later start, with showgui set, reaches the main screen only after the splash. A denied
 * permission brings an explanation dialog and then a second dialog naming the permissions, and
 * nothing is started.
 */
package com.evdanix.app.putonghua.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.LaunchHelper;
import org.robolectric.RobolectricTestRunner;
import com.evdanix.app.putonghua.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void freshInstall() {
        LaunchHelper.newProcess();
        LaunchHelper.giveDeviceAnId();
    }

    private static String nextStarted(WelcomeActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent with no component counts as nothing started here.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartCopiesTheDataAndRoutesToTheGuide() {
        WelcomeActivity activity = LaunchHelper.launch();
        LaunchHelper.answerPermissions(activity, true);

        assertEquals(GuiActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pth_word");
        // list() returns null for a missing folder, so the null check turns a failed copy into an
        // assertion failure.
        assertTrue("bundled question data copied", db.list() != null && db.list().length > 0);
    }

    @Test
    public void aPhoneThatGivesNoDeviceIdStillStarts() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // This overrides the device id set in freshInstall, so the app reads none.
        shadowOf(tm).setDeviceId(null);
        WelcomeActivity activity = LaunchHelper.launch();
        LaunchHelper.answerPermissions(activity, true);

        assertEquals(GuiActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void laterStartOpensTheMainScreenAfterTheSplash() {
        PrefsHelper.setBoolean(RuntimeEnvironment.getApplication(), "showgui", true);
        WelcomeActivity activity = LaunchHelper.launch();
        LaunchHelper.answerPermissions(activity, true);

        // Nothing starts at once, and the main screen has started by the time the three-second
        // wait ends.
        assertEquals(null, nextStarted(activity));
        LaunchHelper.waitFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void deniedPermissionAsksAgainThenToOpenSettings() {
        WelcomeActivity activity = LaunchHelper.launch();
        LaunchHelper.answerPermissions(activity, false);

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(android.R.id.message)).getText().toString().contains("正常运行须使用"));
        // button1 is the dialog's positive button, and clicking it leads to a second permission
        // request.
        ask.findViewById(android.R.id.button1).performClick();
        // Idling the main looper runs the work posted by that click before the second answer is
        // given.
        shadowOf(Looper.getMainLooper()).idle();
        LaunchHelper.answerPermissions(activity, false);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        // The second dialog is told apart from the first by its text.
        assertTrue(message.getText().toString().contains("访问存储、获取手机信息"));
        assertEquals(null, nextStarted(activity));
    }
}
