/*
 * Checks the live lesson list on the tips screen and both ways into a live room. openLiveList
 * starts the tips screen with TIPS_TYPE_KEY 1 and polls until the today list and the recent
 * sticky-header list both have rows. The first test reads rows through the adapters, follows an
 * ended lesson to the replay screen and a live one to the room with its ids. It then continues
 * past the mobile data dialog, waits for the course fragment and catches the broadcast sent on
 * leaving after a minute. The second books a recent lesson, then feeds a push bean to the dialog
 * activity and follows its watch button.
 */
package com.evdanix.app.putonghua.activity.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.bean.LiveBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.living.play.view.LivingActivity;
import duia.living.sdk.living.play.view.LivingStandInActivity;
import pay.fragment.GoodsListFragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Before
    public void freshInstall() {
        // Each test starts from a fresh process so state from one run does not leak into the next.
        LaunchHelper.newProcess();
    }

    /** Opens the tips screen's live list as the tips page's "6" link does and waits for both lists. */
    private static PTHTipsActivity openLiveList() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PTHTipsActivity.class).putExtra("TIPS_TYPE_KEY", 1);
        PTHTipsActivity tips = Robolectric.buildActivity(PTHTipsActivity.class, intent).setup().get();
        // Polls at most 100 times at 50 ms, about five seconds, sleeping so background loads can
        // finish and idling the main looper so their callbacks run; if the limit passes it returns
        // anyway and the count checks fail.
        for (int i = 0; i < 100 && (todayList(tips).getCount() == 0 || recentList(tips).getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tips;
    }

    private static ListView todayList(PTHTipsActivity tips) {
        return (ListView) tips.findViewById(R.id.zhibo_today_list);
    }

    private static StickyListHeadersListView recentList(PTHTipsActivity tips) {
        return (StickyListHeadersListView) tips.findViewById(R.id.zhibo_recent_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheServersLessonsAndALiveLessonOpensTheRoom() throws Exception {
        PTHTipsActivity tips = openLiveList();

        assertEquals("直播列表", ((TextView) tips.findViewById(R.id.pth_tv_tips_title)).getText().toString());
        assertEquals(2, todayList(tips).getCount());
        // the lesson that ended this morning opens its replay
        todayList(tips).getAdapter().getView(1, null, todayList(tips)).findViewById(R.id.kuaiji_item_zhuangtai).performClick();
        Intent replay = shadowOf(tips).getNextStartedActivity();
        assertEquals(LivingStandInActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("声母与韵母", ((LivingVodBean) replay.getSerializableExtra(LivingVodHelper.EXTRA_BEAN)).title);
        View today = todayList(tips).getAdapter().getView(0, null, todayList(tips));
        assertEquals("轻声与儿化", text(today, R.id.kauji_item_title));
        assertEquals("王老师", text(today, R.id.kauiji_itemname));
        assertEquals("128人已约", text(today, R.id.kuaiji_item_person));
        assertEquals(2, recentList(tips).getCount());
        // The sticky-header list's adapter is asked for its row with the wrapped inner list as the
        // parent view.
        View recent = recentList(tips).getAdapter().getView(0, null, recentList(tips).getWrappedList());
        assertEquals("朗读短文的停连与语调", text(recent, R.id.jin_item_title));

        today.findViewById(R.id.kuaiji_item_zhuangtai).performClick();

        // The room's start is read from the application's shadow, not from the tips activity's.
        Intent room = shadowOf(PTHAppLike.getInstance()).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
        LivingVodBean bean = (LivingVodBean) room.getSerializableExtra(LivingVodHelper.EXTRA_BEAN);
        assertEquals(71, bean.classID);
        assertEquals(1, bean.skuID);
        // Both action flags, 1 and 64, must be set on the bean for this check to pass.
        assertTrue("CC live lesson", bean.containAction(1) && bean.containAction(64));
        // LVDataTransfer must hold the same lesson title the bean carries.
        assertEquals("轻声与儿化", LVDataTransfer.getInstance().getLvData().title);
        // The controller is kept so the room can later be paused, stopped and destroyed.
        ActivityController<LivingActivity> controller = Robolectric.buildActivity(LivingActivity.class, room).setup();
        final LivingActivity opened = controller.get();
        assertEquals("轻声与儿化", ((TextView) opened.findViewById(R.id.lv_control_title)).getText().toString());

        // on mobile data the user continues; the lesson's config from the server adds its course page
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until a GoodsListFragment has been attached; only then does the bottom pager have
        // its second page.
        LaunchHelper.waitUntil(() -> opened.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GoodsListFragment));
        assertEquals(2, ((ViewPager) opened.findViewById(R.id.vp_bottom_layout)).getAdapter().getCount());

        // leaving after a minute reports that minute as the watch progress
        final List<Intent> left = new ArrayList<>();
        // Registered before the wait so the leave broadcast sent during teardown is caught.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                left.add(intent);
            }
        }, new IntentFilter("duia.living.outside.SEEOUT_LIVING"));
        // A minute passes before teardown, so the reported watchProgress must be at least 60.
        LaunchHelper.waitFor(Duration.ofSeconds(60));
        controller.pause().stop().destroy();
        // Idling the main looper delivers the broadcast posted while the room was destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left.get(0).getIntExtra("watchProgress", 0) >= 60);
    }

    @Test
    public void aSubscribedLessonsPushShowsTheBookingReminderAndWatchOpensTheRoom() throws Exception {
        PTHTipsActivity tips = openLiveList();
        View recent = recentList(tips).getAdapter().getView(0, null, recentList(tips).getWrappedList());
        // Tapping the status button of the first recent lesson books it, and a confirmation toast
        // shows.
        recent.findViewById(R.id.jin_item_zhuangtai).performClick();
        assertEquals("预约成功，开课前会提醒您", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The push payload carries the recent lesson's id 72 and title.
        LiveBean push = new LiveBean();
        push.setId(72);
        push.setTitle("朗读短文的停连与语调");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingDialogActivity.class).putExtra("info", push);
        LivingDialogActivity dialogActivity = Robolectric.buildActivity(LivingDialogActivity.class, intent).setup().get();
        // The dialog activity shows an AlertDialog during setup, so the latest dialog is the
        // reminder.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("预约提醒", ((TextView) dialog.findViewById(R.id.living_title)).getText().toString());

        dialog.findViewById(R.id.gotostudy).performClick();

        // Watching finishes the dialog activity and starts the room for the pushed lesson's title.
        assertTrue(dialogActivity.isFinishing());
        Intent room = shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("朗读短文的停连与语调", ((LivingVodBean) room.getSerializableExtra(LivingVodHelper.EXTRA_BEAN)).title);
    }
}
