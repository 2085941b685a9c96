/*
 * Drives the home screen's consult bar and the chat screen. startToMain goes from launch through
 * permissions and the splash to MainActivity, and onlineConfig writes the xnType that picks which
 * chat the bar opens. nextStarted scans started activities for a class, and logged searches
 * XnTongji log messages. The tests cover the three xnType routes, sending and closing a chat with
 * their tracking logs, and the unread count shown on the home bar when agent messages arrive with
 * no chat open. setUp resets the process and gives the device an id before each test.
 */
package com.evdanix.xn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.main.MainActivity;
import com.evdanix.app.putonghua.activity.welcome.WelcomeActivity;
import com.evdanix.app.putonghua.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The home consult bar opens the chat the online config selects; sends, closes, unread. */
@RunWith(RobolectricTestRunner.class)
public class ConsultChatTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
        LaunchHelper.giveDeviceAnId();
    }

    private static void onlineConfig(String key, String value) {
        // Writes to both contexts' online_config, so the value is seen whichever application it is
        // read through. commit writes synchronously, so the next click already sees it.
        for (Context c : new Context[]{RuntimeEnvironment.getApplication(), AppContext.getApplication()}) {
            c.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
    }

    /** The README's start: launcher, permissions allowed, splash waited out, main screen. */
    private static Activity startToMain() {
        // showgui is set before launch, so the welcome flow starts with it already true.
        PrefsHelper.setBoolean(RuntimeEnvironment.getApplication(), "showgui", true);
        WelcomeActivity welcome = LaunchHelper.launch();
        LaunchHelper.answerPermissions(welcome, true);
        // Three seconds covers the splash wait, after which the welcome screen has started the
        // main screen.
        LaunchHelper.waitFor(Duration.ofSeconds(3));
        Intent main = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Consumes the non-matching started activities on the way, so each call only looks at
     * activities started since the previous one.
     */
    private static Intent nextStarted(String className) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static boolean logged(String text) {
        // Only the XnTongji tag is searched, and a match anywhere in a message counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XnTongji")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consultBarOpensTheChatOfEachXnType() {
        Activity main = startToMain();
        View bar = main.findViewById(R.id.fl_xuanfuxn);

        // Each click reads xnType afresh: 1 opens XNFullActivity, 2 opens MeiQiaActivity, and 3
        // opens a WebViewActivity whose url carries the skuId, position and action.
        onlineConfig("xnType", "1");
        bar.performClick();
        assertNotNull(nextStarted(XNFullActivity.class.getName()));

        onlineConfig("xnType", "2");
        bar.performClick();
        assertNotNull(nextStarted(MeiQiaActivity.class.getName()));

        onlineConfig("xnType", "3");
        bar.performClick();
        Intent web = nextStarted(WebViewActivity.class.getName());
        assertTrue(web.getStringExtra("url").startsWith("http://item.learnapp.example/wap/wxTeacher?skuId="));
        assertTrue(web.getStringExtra("url").contains("&position=c_t_xhtzx&action=econsult"));
    }

    @Test
    public void sendAndCloseReachTheReceiversAndTheTracker() {
        Activity main = startToMain();
        onlineConfig("xnType", "1");
        main.findViewById(R.id.fl_xuanfuxn).performClick();
        XNFullActivity chat = Robolectric.buildActivity(XNFullActivity.class,
                nextStarted(XNFullActivity.class.getName())).setup().get();

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("想报名普通话考试");
        View send = chat.findViewById(R.id.btn_send);
        long now = SystemClock.uptimeMillis();
        // A touch down is dispatched before performClick, as a real tap would deliver one.
        send.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.chatListView);
        // One sent message gives one list row, and the item is the message text itself.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("想报名普通话考试", list.getAdapter().getItem(0));
        // Sending logs action econsult and closing logs oconsult, both at position c_t_xhtzx.
        assertTrue(logged("position=c_t_xhtzx action=econsult"));

        chat.findViewById(R.id.over_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping over_chat finishes the chat screen.
        assertTrue(chat.isFinishing());
        assertTrue(logged("position=c_t_xhtzx action=oconsult"));
    }

    @Test
    public void agentMessageWithNoChatOpenShowsTheUnreadCountOnTheHomeBar() {
        Activity main = startToMain();
        // Two messages from the same agent arrive while only the main screen is open. The bar then
        // shows the xn_unread_msg string formatted with the count 2.
        Ntalker.getInstance().receiveMessage("kf_1", "您好");
        Ntalker.getInstance().receiveMessage("kf_1", "请问需要什么帮助");

        TextView text = main.findViewById(R.id.tv_xntxt);
        assertEquals(main.getString(R.string.xn_unread_msg, "2"), text.getText().toString());
    }
}
