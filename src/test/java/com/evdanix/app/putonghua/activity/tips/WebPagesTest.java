/*
 * Checks two WebView screens. The tips page loads its URL with a type parameter and exposes a
 * JavaScript bridge whose button callback maps the strings one to six onto screens. The message
 * page loads its server page by id, stores the message as read in the local database, and shares
 * its title and URL through a chooser. setUp starts a new process and clears the record of started
 * activities before each test.
 */
package com.evdanix.app.putonghua.activity.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.evdanix.app.pthcore.dao.MsgInfo;
import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.exam.ExamFlowTest;
import com.evdanix.app.putonghua.activity.exampractice.PTHExamPracticeActivity;
import com.evdanix.app.putonghua.activity.immediatetest.ImmediateTestActivity;
import com.evdanix.app.putonghua.activity.other.WebMessageShowActivity;
import com.evdanix.app.putonghua.activity.test.NanDianTuPoActivity;
import com.evdanix.app.putonghua.db.MsgDao;
import com.evdanix.app.res.AppResourceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tips page's JS bridge and the message page, both on the stand-in server's pages. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
        LaunchHelper.takeStartedActivities();
    }

    @Test
    public void eachButtonOfATipsPageStartsItsScreen() throws Exception {
        // The page URL is built on the configured API base, so the URL assertions follow that
        // setting.
        String page = AppResourceConfig.apiBaseUrlOverride + "pthApp/getApiList?id=91";
        PTHTipsWebActivity tips = Robolectric.buildActivity(PTHTipsWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PTHTipsWebActivity.class).putExtra("TIPS_WEB_URL", page))
                .setup().get();
        WebView web = tips.findViewById(R.id.pth_wv_tips);
        // The activity appends "&type=1" to the URL it was given, so the loaded URL is not the
        // extra itself.
        assertEquals(page + "&type=1", shadowOf(web).getLastLoadedUrl());
        // The bridge is fetched under its JavaScript name, and btnClick(String) is called by
        // reflection with a string argument, as a page script would call it.
        Object bridge = shadowOf(web).getJavascriptInterface("pthApp");
        java.lang.reflect.Method click = bridge.getClass().getMethod("btnClick", String.class);
        // Index type - 1 gives the expected screen; types 4 and 6 both open the tips list and
        // differ only in their extra.
        Class<?>[] screens = {ImmediateTestActivity.class, NanDianTuPoActivity.class, PTHExamPracticeActivity.class,
                PTHTipsActivity.class, FeedbackActivity.class, PTHTipsActivity.class};
        for (int type = 1; type <= 6; type++) {
            click.invoke(bridge, String.valueOf(type));
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop sees
            // only what its own click started.
            Intent started = shadowOf(tips).getNextStartedActivity();
            assertEquals(screens[type - 1].getName(), started.getComponent().getClassName());
            if (type == 4 || type == 6) {
                // the mock exam list (0) or the live list (1)
                assertEquals(type == 4 ? 0 : 1, started.getIntExtra("TIPS_TYPE_KEY", 0));
            }
        }
    }

    @Test
    public void aMessageOpensOnItsPageIsMarkedReadAndShared() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebMessageShowActivity.class)
                .putExtra("isfromhome", true).putExtra("htmlID", 21).putExtra("title", "新一期模拟考试已上线")
                .putExtra("sku", 1).putExtra("publishtime", 1700000000000L).putExtra("imgurl", "msg/exam.png");
        WebMessageShowActivity message = Robolectric.buildActivity(WebMessageShowActivity.class, intent).setup().get();
        WebView web = message.findViewById(R.id.msgwebView);
        // The htmlID extra, 21, becomes the id query parameter of the message page.
        assertEquals(AppResourceConfig.apiBaseUrlOverride + "appJpushMessage/view/?id=21", shadowOf(web).getLastLoadedUrl());
        // Opening the page has written the message under id 21, which is read back through the DAO
        // to check the read flag and the title.
        MsgInfo stored = MsgDao.getInstance().getMsgById(message, 21);
        assertTrue(stored.getHasRead());
        assertEquals("新一期模拟考试已上线", stored.getTitle());

        message.findViewById(R.id.rl_right).performClick();
        // The share is sent wrapped in a chooser, so the test waits for the chooser and then
        // unwraps the real share intent from its EXTRA_INTENT.
        Intent sheet = ExamFlowTest.awaitStarted(i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent share = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新一期模拟考试已上线", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is a fixed line, then a newline, then the URL the WebView loaded.
        assertEquals("每天练一练，普通话测试轻松过\n" + shadowOf(web).getLastLoadedUrl(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
