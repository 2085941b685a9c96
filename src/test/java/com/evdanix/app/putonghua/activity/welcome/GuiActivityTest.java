/*
 * Covers the first-run guide and the id screen that follows it. Picking answers stores a selected
 * sku and moves on to the id screen, where a well-formed id is trimmed, saved and leads to the
 * main screen, while a malformed one only raises a toast. The guide's teacher count comes from the
 * server, so a second guide opened after a pick must show that count plus one. Small helpers read
 * the next started activity, tap and then wait a second, and read the toast text.
 */
package com.evdanix.app.putonghua.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuiActivityTest {

    @Before
    public void freshInstall() {
        LaunchHelper.newProcess();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so tests can compare the result with a class name
        // or with null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Waiting one second after each click gives the screen time to react before the next step
        // reads its state.
        LaunchHelper.waitFor(Duration.ofSeconds(1));
    }

    /** Picks teacher and "written part passed"; returns the teacher count the guide showed. */
    private static int pickTeacher(GuiActivity gui) {
        LaunchHelper.waitFor(Duration.ofSeconds(1));
        tap(gui, R.id.fl_gui_teacher);
        TextView count = gui.findViewById(R.id.textView10);
        // parseInt throws unless the count shows as a plain integer.
        return Integer.parseInt(count.getText().toString());
    }

    @Test
    public void answersAreStoredAndTheMainScreenOpens() throws Exception {
        GuiActivity gui = Robolectric.buildActivity(GuiActivity.class).setup().get();
        // The pause lets the server counts arrive before the first tap.
        Thread.sleep(500); // the counts come from the stand-in server
        int teachers = pickTeacher(gui);
        tap(gui, R.id.tv_gui_common);
        tap(gui, R.id.tv_gui_has_interested);
        tap(gui, R.id.tv_gui_has_interested);
        assertEquals(ReMainWXActivity.class.getName(), started(gui));
        // The answers picked leave 200 in the SHARE_SELECTED_SKU preference.
        assertEquals(200, PrefsHelper.getInt(RuntimeEnvironment.getApplication(), "SHARE_SELECTED_SKU", 0));

        ReMainWXActivity wx = Robolectric.buildActivity(ReMainWXActivity.class).setup().get();
        ((EditText) wx.findViewById(R.id.et_wxremain)).setText(" wx_lin2019 ");
        wx.findViewById(R.id.tv_get_material).performClick();
        assertEquals("wx_lin2019", PrefsHelper.getString(wx, "wxsave", ""));
        // showgui is the flag that WelcomeActivityTest sets to skip the guide and reach the main
        // screen.
        assertTrue(PrefsHelper.getBoolean(wx, "showgui", false));
        assertEquals(MainActivity.class.getName(), started(wx));

        // The pick was counted by the server: the next user's guide shows one teacher more.
        GuiActivity next = Robolectric.buildActivity(GuiActivity.class).setup().get();
        Thread.sleep(500);
        // The server counted the first pick, so the next guide shows one teacher more than before.
        assertEquals(teachers + 1, pickTeacher(next));
    }

    /** The text of the toast on screen (utilcode shows it in its own TextView). */
    private static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // When the shadow reports no text, the text is read from the message TextView inside the
        // toast's own view.
        if ((text == null || text.isEmpty()) && toast != null && toast.getView() != null) {
            TextView view = toast.getView().findViewById(android.R.id.message);
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    @Test
    public void aMalformedWeixinIdIsRefused() {
        ReMainWXActivity wx = Robolectric.buildActivity(ReMainWXActivity.class).setup().get();
        ((EditText) wx.findViewById(R.id.et_wxremain)).setText("ab c12");
        wx.findViewById(R.id.tv_get_material).performClick();
        LaunchHelper.waitFor(Duration.ofMillis(100));

        assertEquals(wx.getString(R.string.toast_wx_error), toastText());
        // A refused id saves nothing, leaves the screen open and starts no activity.
        assertEquals("", PrefsHelper.getString(wx, "wxsave", ""));
        assertFalse(wx.isFinishing());
        assertEquals(null, shadowOf(wx).getNextStartedActivity());
    }
}
