/*
 * Starts WXEntryActivity with the command type extra the WeChat SDK uses and checks both handled
 * requests. Command 3 starts WelcomeActivity, and command 4 shows the _wxappextendobject_extInfo
 * extra as a toast. request builds the intent both tests share.
 */
package com.evdanix.app.putonghua.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanix.app.putonghua.activity.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's get-message request starts the app, its show-message request shows extInfo. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static Intent request(int command) {
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", command);
    }

    @Test
    public void getMessageStartsTheApp() {
        // setup runs the activity's create path, where the request is handled, so the started
        // activity is visible right after.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, request(3)).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showMessageShowsItsExtInfo() {
        Robolectric.buildActivity(WXEntryActivity.class,
                request(4).putExtra("_wxappextendobject_extInfo", "模拟卷三已上线")).setup();
        // The toast text must equal the extInfo extra, with nothing added.
        assertEquals("模拟卷三已上线", ShadowToast.getTextOfLatestToast());
    }
}
