/*
 * Runs the area screens end to end under Robolectric. Each test starts from newProcess, opens an
 * area or live-list screen by intent, and runs the main looper until the server's data appears in
 * the laid-out texts. It then finds a view by its exact text and taps the nearest ancestor that
 * has a click listener. Outcomes are checked through the intents the screen started, the web
 * view's last loaded URL, toasts and dialogs, and the SkuWelfareCache and SubscribeDao singletons.
 */
package com.evdanix.app.putonghua.activity.areaNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.area.AreaActivity;
import com.evdanix.app.putonghua.activity.areaNew.live.LiveListActivity;
import com.evdanix.app.putonghua.data.SkuWelfareCache;
import com.evdanix.app.putonghua.db.SubscribeDao;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.webview.PayWebActivity;

/**
 * Areas from the stand-in's data, the click proxy's buy, free video and consult, and the pay
 * attempt on the goods page.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {

    @Before
    public void setUp() {
        // Static caches and preferences survive between tests in one run, so clearing them here
        // makes every test begin as a fresh install with no welfare progress or subscriptions.
        LaunchHelper.newProcess();
    }

    /** The exam area as Home's grid id 7 opens it. */
    private ActivityController<AreaActivity> openExamArea() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaActivity.class)
                .putExtra("appType", AppResourceConfig.examAppType);
        ActivityController<AreaActivity> controller = Robolectric.buildActivity(AreaActivity.class, intent).setup();
        // Each round of waitUntil calls texts() again, which re-lays out the screen, so rows bound
        // after a late answer still count. It gives up with an AssertionError after 200 rounds.
        LaunchHelper.waitUntil(() -> texts(controller.get()).contains("普通话测试冲刺班"));
        return controller;
    }

    @Test
    public void tabsAndModulesShowTheStandInsCourses() {
        List<String> texts = texts(openExamArea().get());
        // tabs, free videos, today's live, open course, the series summary and a recommended course
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("普通话", "播音主持", "声母发音要领",
                "轻声与儿化", "普通话测试冲刺班", "普通话系统精讲课", "普通话名师一对一")));
    }

    @Test
    public void buyOpensTheGoodsPageWhosePayEndsUnpaidAndTheWelfareShowsOnReturn() throws Exception {
        ActivityController<AreaActivity> controller = openExamArea();
        AreaActivity area = controller.get();
        click(find(area.getWindow().getDecorView(), "普通话测试冲刺班"));
        // Reading the next started activity takes it from the queue, so a second read would give
        // the following intent or null.
        Intent goods = shadowOf(area).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), goods.getComponent().getClassName());
        String url = goods.getStringExtra("url");
        // The goods URL must be built on the overridden API base that StandInServerSetting set
        // before the Application started, with urlType=3 and the course in the data parameter.
        assertTrue(url, url.startsWith(AppResourceConfig.apiBaseUrlOverride + "wap/freeLogin?urlType=3&data="));
        // The data parameter is URL-encoded JSON, so it is decoded first to match "comId":"83"
        // literally.
        assertTrue(URLDecoder.decode(url, "UTF-8"), URLDecoder.decode(url, "UTF-8").contains("\"comId\":\"83\""));

        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, goods).setup().get();
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the same URL is fetched over the network, and
        // the pay link is taken from that HTML.
        String html = LaunchHelper.fetch(url);
        assertTrue(html, html.contains("普通话测试冲刺班"));
        Matcher pay = Pattern.compile("href=\"(http://pay/[^\"]+)\"").matcher(html);
        assertTrue(html, pay.find());

        // the buyer taps 立即购买: the order is paid through the Alipay stand-in, which answers unpaid
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay.group(1).replace("&quot;", "\""));
        // The pay result arrives on other threads, so the test waits until the page has moved to
        // the urlType=6 URL before reading the toast.
        LaunchHelper.waitUntil(() -> shadowOf(web).getLastLoadedUrl().contains("urlType=6"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(LaunchHelper.fetch(shadowOf(web).getLastLoadedUrl()).contains("普通话测试冲刺班 订单 PTH20240003 未支付"));

        // back on the area, the buy has earned the SKU's new-user welfare, shown once
        controller.pause().resume();
        // The pause and resume above is what shows the welfare dialog, so the test waits for a
        // dialog that is actually showing.
        LaunchHelper.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_welfare).isShown());
        // Once it has been shown, canAward(1) is false, so the welfare for SKU 1 will not show
        // again.
        assertTrue(!SkuWelfareCache.getInstance().canAward(1));
    }

    @Test
    public void aFreeVideoOpensThePlayerWithItsCourseAndTheSecondEarnsTheWelfare() {
        AreaActivity area = openExamArea().get();
        View card = find(area.getWindow().getDecorView(), "普通话水平测试流程");
        click(card);
        Intent video = shadowOf(area).getNextStartedActivity();
        assertEquals(VideoStandInActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(603, ((UserVideoInfo) video.getSerializableExtra(VideoStandInActivity.EXTRA_INFO)).getCourseId());
        // One free video is not yet enough for the welfare; the second click on the same card
        // makes it due.
        assertTrue(!SkuWelfareCache.getInstance().canAward(1));
        click(card);
        assertTrue(SkuWelfareCache.getInstance().canAward(1));
    }

    @Test
    public void consultOpensTheChatWithTheAreasServiceId() {
        AreaActivity area = openExamArea().get();
        area.findViewById(R.id.wechat_register).performClick();
        Intent chat = shadowOf(area).getNextStartedActivity();
        assertEquals(AppResourceConfig.customerServiceIdB, chat.getStringExtra("settingid"));
    }

    @Test
    public void subscribingALessonStoresItAndShowsItSubscribed() {
        Activity list = Robolectric.buildActivity(LiveListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)
                        .putExtra("skuId", 1).putExtra("fictitiousId", 1)).setup().get();
        LaunchHelper.waitUntil(() -> texts(list).contains("朗读短文的停连与语调"));
        // The button is found by its unsubscribed label. The same TextView is then read after the
        // click, so the label must change in place and not on a rebound row.
        String subscribe = list.getString(R.string.area_un_subscribe);
        TextView button = (TextView) find(list.getWindow().getDecorView(), subscribe);
        click(button);
        assertEquals(list.getString(R.string.area_already_subscribe), button.getText().toString());
        // Lesson 72 being subscribed in SubscribeDao shows that the click also stored the
        // subscription, not only changed the label.
        assertTrue(SubscribeDao.getInstance().isSubscribe(list, 72, 0));
    }

    // ------------------------------------------------------------------ helpers

    private static WebView webView(View view) {
        // Searches depth-first and returns the first WebView in the tree, or null when there is
        // none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out tall enough for every list row to be bound, then reads its texts. */
    static List<String> texts(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // With EXACTLY specs the decor view takes 1080 by 12000 pixels whatever the screen's own
        // size. Rows that fall below 12000 pixels would still not be bound.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 12000);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so texts on
        // hidden tabs or panels are not collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out; the order of the list follows a depth-first walk
        // of the views.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first visible TextView, depth-first, whose whole text equals the argument; a
     * partial match does not count, and null means no match.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row holding the view, as a finger on it would reach the row's click listener. */
    private static void click(View view) {
        // The view is tapped itself when it has a listener; otherwise the nearest ancestor that
        // has one is tapped, as a touch on a row reaches the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
