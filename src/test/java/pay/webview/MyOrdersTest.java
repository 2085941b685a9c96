/*
 * Runs the path from the Me screen through the login screen to the order page. Me's header click
 * starts the login intent; the test signs in, waits for the login screen to finish, then pauses
 * and resumes Me. The orders click must start PayWebActivity, whose WebView must have loaded the
 * intent's url extra. Fetching that url must return a page listing the signed-in account's order
 * and not another course.
 */
package pay.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.me.MeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/** Signed in on the login screen, "my orders" on the Me screen opens the user's order page from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
    }

    @Test
    public void myOrdersOpensTheUsersOrderPage() throws Exception {
        // the user signs in from Me's header on the login screen
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        MeActivity me = controller.get();
        // The header click starts the login screen; its intent is read from Me's shadow.
        me.findViewById(R.id.cl_me_head).performClick();
        Intent loginIntent = shadowOf(me).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(duia.duiaapp.login.R.id.et_login_pw)).setText("pth123456");
        login.findViewById(duia.duiaapp.login.R.id.tv_login_submit).performClick();
        LaunchHelper.waitUntil(login::isFinishing);
        // Pause and resume re-run Me's lifecycle as returning from the login screen would, before
        // the orders click.
        controller.pause().resume();

        me.findViewById(R.id.rl_order).performClick();
        Intent orders = shadowOf(me).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), orders.getComponent().getClassName());

        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, orders).setup().get();
        // AgentWeb puts its frame (the WebView, then the error page) into rl_content.
        ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(pay.clientZfb.R.id.rl_content)).getChildAt(0);
        WebView web = (WebView) frame.getChildAt(0);
        // The last URL passed to loadUrl must be exactly the url extra.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(orders.getStringExtra("url"), url);
        String html = LaunchHelper.fetch(url);
        // The HTML is the assert's message, so a failure prints the page.
        assertTrue(html, html.contains("我的订单") && html.contains("普通话一乙冲刺班") && !html.contains("普通话二甲保过班"));
    }
}
