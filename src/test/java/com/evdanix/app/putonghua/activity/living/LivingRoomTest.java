/*
 * Exercises the living room screens directly, with every test starting from a fresh process.
 * roomIntent fills a bean and lets the jump helper start the live room or the replay screen, then
 * takes the started intent from the application's shadow. network sets the active connection type,
 * player reads the player view's text or null when that view is absent, and findWebView searches a
 * view tree depth first. The tests cover the broadcasts sent by the room's buttons and on leaving,
 * the question asked on mobile data, the course tab's web page with its bridge, and the bean
 * surviving a Parcel round trip.
 */
package com.evdanix.app.putonghua.activity.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.living.play.view.LivingStandInActivity;
import pay.fragment.GoodsListFragment;
import pay.fragment.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class LivingRoomTest {

    @Before
    public void freshInstall() {
        LaunchHelper.newProcess();
    }

    private static Intent roomIntent(boolean replay) {
        LivingVodBean bean = new LivingVodBean();
        bean.title = "轻声与儿化";
        bean.skuID = 1;
        bean.liveId = "71";
        if (replay) {
            // A replay goes through jumpLivingHuiFang, a live lesson through jumpLivingSDK.
            LivingVodHelper.jumpLivingHuiFang(RuntimeEnvironment.getApplication(), bean);
        } else {
            LivingVodHelper.jumpLivingSDK(RuntimeEnvironment.getApplication(), bean);
        }
        // getNextStartedActivity takes the intent out of the queue, so each call of this helper
        // consumes exactly one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected network of the given type with subtype 0 and marked available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    private static String player(LivingActivity room) {
        TextView player = (TextView) room.findViewById(R.id.lv_player_view);
        // Null when the player view is absent, which the mobile data test uses to see that nothing
        // plays yet.
        return player == null ? null : player.getText().toString();
    }

    /**
     * Returns the first WebView in pre-order, or null when the tree has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void liveRoomShowsTheLessonAndItsButtonsSendTheOutsideBroadcasts() {
        final List<Intent> heard = new ArrayList<>();
        IntentFilter outside = new IntentFilter();
        outside.addAction("duia.living.outside.SHARE_WECHAT");
        outside.addAction("duia.living.outside.JUMP_CONSULTATION");
        outside.addAction("duia.living.outside.JUMP_LOGIN");
        outside.addAction("duia.living.outside.SEEOUT_LIVING");
        // One receiver for all four actions keeps the broadcasts in the order they arrive.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, outside);
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<LivingActivity> controller = Robolectric.buildActivity(LivingActivity.class, roomIntent(false)).setup();
        // Idling runs the work posted during setup before the player text is read.
        shadowOf(Looper.getMainLooper()).idle();
        LivingActivity room = controller.get();
        // On wifi playback starts at once with the title and live status; the message shows the
        // actual text on failure.
        assertTrue(player(room), player(room).startsWith("轻声与儿化\n直播中"));

        room.findViewById(R.id.bmc_share).performClick();
        room.findViewById(R.id.bmc_consult).performClick();
        room.findViewById(R.id.bmc_login).performClick();
        // Teardown sends the fourth broadcast, leaving the room; idling delivers it.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Order follows the steps: share, consult, login, then leave; isFinish defaults to -1 so a
        // missing extra fails.
        assertEquals(4, heard.size());
        assertEquals("轻声与儿化", heard.get(0).getStringExtra("share_Title"));
        assertEquals("直播底部", heard.get(1).getStringExtra("location"));
        assertEquals("duia.living.outside.JUMP_LOGIN", heard.get(2).getAction());
        assertEquals(0, heard.get(3).getIntExtra("isFinish", -1));
    }

    @Test
    public void onMobileDataTheRoomAsksFirstAndContinuePlays() {
        network(ConnectivityManager.TYPE_MOBILE);
        LivingActivity room = Robolectric.buildActivity(LivingActivity.class, roomIntent(false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On mobile data the player view is absent until the dialog is answered.
        assertNull(player(room));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player(room), player(room).startsWith("轻声与儿化"));
    }

    @Test
    public void courseTabLoadsTheGoodsListWithItsBridgeAndClosesOnItsBack() {
        LivingStandInActivity room = Robolectric.buildActivity(LivingStandInActivity.class, roomIntent(true)).setup().get();

        room.findViewById(R.id.living_stand_in_course_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment courses = room.getSupportFragmentManager().findFragmentById(R.id.living_stand_in_courses);
        assertTrue(courses instanceof GoodsListFragment);
        WebView web = findWebView(courses.getView());
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must hold the free login path and the URL-encoded JSON fragment with sku "1",
        // matching the bean's skuID of 1.
        assertTrue(url, url.contains("wap/freeLogin?urlType=1") && url.contains("%22sku%22%3A%221%22"));
        // The page must have a JsBridge registered under the name supportJs.
        assertTrue(shadowOf(web).getJavascriptInterface("supportJs") instanceof JsBridge);

        courses.getView().findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The back button inside the course page removes the fragment from its container.
        assertNull(room.getSupportFragmentManager().findFragmentById(R.id.living_stand_in_courses));
    }

    @Test
    public void theSignedInUserCrossesIntoTheRoomAsTheSystemPassesTheIntent() {
        LivingVodBean bean = new LivingVodBean();
        bean.userID = 8001;
        bean.isLogin = true;
        bean.username = "小林";
        LivingVodHelper.jumpLivingSDK(RuntimeEnvironment.getApplication(), bean);
        // Writes the started intent into a Parcel and reads it back with Intent.CREATOR, as
        // happens when an intent crosses processes; rewinding to position 0 is needed or reading
        // starts past the data.
        Parcel parcel = Parcel.obtain();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // The serialized extra must keep the user id, sign-in flag and name through that round
        // trip.
        LivingVodBean received = (LivingVodBean) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        assertEquals(8001, received.userID);
        assertTrue(received.isLogin);
        assertEquals("小林", received.username);
    }
}
