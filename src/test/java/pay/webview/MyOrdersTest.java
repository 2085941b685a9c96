package pay.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.me.MeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;

/** J28: "my orders" on the Me screen opens the signed-in user's order page from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
    }

    @Test
    public void myOrdersOpensTheUsersOrderPage() throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(8002);
        user.setPassword("zhou2019");
        LoginDbUtils.saveUser(RuntimeEnvironment.getApplication(), user);

        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.findViewById(R.id.rl_order).performClick();
        Intent orders = shadowOf(me).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), orders.getComponent().getClassName());

        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, orders).setup().get();
        // AgentWeb puts its frame (the WebView, then the error page) into rl_content.
        ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(pay.clientZfb.R.id.rl_content)).getChildAt(0);
        WebView web = (WebView) frame.getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(orders.getStringExtra("url"), url);
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            String html = s.useDelimiter("\\A").next();
            assertTrue(html, html.contains("我的订单") && html.contains("普通话二甲保过班"));
        }
    }
}
