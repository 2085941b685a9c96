/*
 * Opens the web screen with the id and name extras of the orders page. It then checks that the
 * WebView, reached as the first child of the first child of the content container, loaded a URL on
 * the free-login path with urlType 2.
 */
package com.evdanix.app.putonghua.activity.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.res.AppResourceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgentWebActivityTest {

    @Before
    public void freshInstall() {
        LaunchHelper.newProcess();
    }

    @Test
    public void theOrdersPageLoadsItsShopAddress() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class)
                .putExtra(AppResourceConfig.comIdParamKey, 1).putExtra(AppResourceConfig.comNameParamKey, "我的订单");
        AgentWebActivity page = Robolectric.buildActivity(AgentWebActivity.class, open).setup().get();

        ViewGroup content = page.findViewById(R.id.rl_content);
        // The WebView is reached by position rather than by id, so changing the nesting under
        // rl_content breaks this cast.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the failure message so a failure shows what was loaded, and the null check
        // turns a WebView that never loaded into an assertion failure rather than a
        // NullPointerException.
        assertTrue(url, url != null && url.contains("wap/freeLogin?urlType=2&data="));
    }
}
