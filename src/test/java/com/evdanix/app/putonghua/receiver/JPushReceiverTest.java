/*
 * Checks that tapping a push notification routes to the screen its payload names. tap delivers a
 * notification-opened action with a JSON extras string, lets the receiver run on the main looper,
 * then scans the started activities for the expected class. message builds that JSON for a
 * numbered type. setUp calls LaunchHelper.newProcess so each test starts from a new process setup.
 */
package com.evdanix.app.putonghua.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.activity.other.WebMessageShowActivity;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.app.putonghua.utils.AppContext;
import com.evdanix.xn.XNFullActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
    }

    /**
     * Returns the first started activity whose component class equals screen, or null once the
     * queue is empty. Activities skipped on the way are consumed, so a later call only sees
     * activities started after them.
     */
    private static Intent tap(String extras, String screen) {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        // The receiver's work runs on the main looper; until it is idled, no activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static String message(String type) {
        // The type field selects the route; the id 9, the title and the content URL are what the
        // assertions below read back.
        return "{\"sku\":0,\"content\":\"https://messages.example/9.html\",\"type\":\"" + type
                + "\",\"title\":\"考试报名开始\",\"image\":\"\",\"hasContent\":1,\"id\":9}";
    }

    @Test
    public void eachNotificationTypeOpensItsScreen() {
        Intent page = tap(message("1"), WebMessageShowActivity.class.getName());
        // Type 1 passes the message id as htmlID and the title unchanged.
        assertEquals(9, page.getIntExtra("htmlID", 0));
        assertEquals("考试报名开始", page.getStringExtra("title"));

        Intent link = tap(message("2"), WebMessageShowActivity.class.getName());
        // Type 2 passes the content URL as htmlUrl instead of an id.
        assertEquals("https://messages.example/9.html", link.getStringExtra("htmlUrl"));

        // xnType 1 is written to the online_config preferences of both the Robolectric application
        // and AppContext's application, so type 5 sees it whichever context is read, and routes to
        // XNFullActivity.
        for (Context c : new Context[]{RuntimeEnvironment.getApplication(), AppContext.getApplication()}) {
            c.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("xnType", "1").commit();
        }
        assertNotNull(tap(message("5"), XNFullActivity.class.getName()));

        // a live push tapped outside its lesson time opens the live list
        Intent tips = tap("{\"room\":\"r1\",\"skuId\":1,\"startTime\":\"00:00\",\"endTime\":\"00:00\"}",
                PTHTipsActivity.class.getName());
        // This payload has no type field; with start and end both 00:00 the tap falls outside the
        // lesson time, which gives tips type 1 and the skuId passed on as a string.
        assertEquals(1, tips.getIntExtra("TIPS_TYPE_KEY", 0));
        assertEquals("1", tips.getStringExtra("SKU_ID"));
    }
}
