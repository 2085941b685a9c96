/*
 * Exercises the broadcast receivers the video player and the living room use: consult opening
 * chat, login and register jumps, sharing to WeChat, the register-unlock dialog, passing the
 * logged-in user to LVDataTransfer, and keeping and uploading watch records. send is the common
 * path: it broadcasts, idles the main looper so the receiver runs, and returns the next started
 * activity or null. video builds the player broadcast, whose broadcastMeun extra selects the
 * action. freshInstall resets the process and caches the application before each test.
 */
package com.evdanix.app.putonghua.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.me.MeActivity;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoRecords;
import com.evdanix.video.utils.VideoStandInActivity;
import com.evdanix.xn.XNFullActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.RegisterUnlockDialog;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

@RunWith(RobolectricTestRunner.class)
public class LiveAndVideoReceiversTest {
    /**
     * Set in freshInstall after newProcess, so it always holds the current test's application.
     */
    private Application app;

    @Before
    public void freshInstall() {
        LaunchHelper.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /** Sends a broadcast as the video player / living room does and returns the screen it opened. */
    private Intent send(Intent broadcast) {
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the broadcast started nothing. The xiaoneng check below relies on
        // that.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent video(int code) {
        // The action is the package name plus .video. Code 14, used below, is the register-unlock
        // request.
        return new Intent(app.getPackageName() + ".video").putExtra("broadcastMeun", code);
    }

    @Test
    public void videoPlayersConsultOpensTheChatAndLeavingStoresTheWatchTime() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // Clicking ll4 on the Me screen starts the video player. That intent is given to
        // buildActivity so the player runs with the extras the Me screen set.
        me.findViewById(R.id.ll4).performClick();
        org.robolectric.android.controller.ActivityController<VideoStandInActivity> player = Robolectric.buildActivity(
                VideoStandInActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The player's menu is the first child of the content view. Its entries are matched by
        // label, so every child must be a TextView.
        android.view.ViewGroup menu = (android.view.ViewGroup) ((android.view.ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("咨询".equals(((android.widget.TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(XNFullActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Advancing 90 seconds before back press and pause gives a watch time of exactly 90. It is
        // stored under the selected sku plus videoWatchTime.
        LaunchHelper.waitFor(java.time.Duration.ofSeconds(90));
        player.get().onBackPressed();
        player.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, PrefsHelper.getInt(app, PthUtils.getSelectedSku() + "videoWatchTime", 0));
    }

    @Test
    public void livingRoomLoginAndRegisterOpenTheLoginModule() {
        Intent login = send(new Intent("duia.living.outside.JUMP_LOGIN").putExtra("location", "直播底部"));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent register = send(new Intent("duia.living.outside.JUMP_REGISTER"));
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The register intent carries a scheme bundle whose from_living key holds the same string,
        // marking the living room as its origin.
        assertEquals("from_living", register.getBundleExtra("scheme").getString("from_living"));
    }

    @Test
    public void livingRoomShareGoesToTheNamedPlatformsApp() {
        // WeChat is given to the device first, so the share has WeChat's package to target.
        LaunchHelper.giveDeviceWeChat();
        Intent share = send(new Intent("duia.living.outside.SHARE_WECHAT").putExtra("share_Title", "轻声与儿化"));
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("轻声与儿化", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void registerUnlockCodeShowsTheDialogOnTheScreenInFront() {
        // A screen must be in front to host the dialog. The tips screen is built with tips type 1
        // and stays resumed while the broadcast arrives.
        PTHTipsActivity front = Robolectric.buildActivity(PTHTipsActivity.class,
                new Intent(app, PTHTipsActivity.class).putExtra("TIPS_TYPE_KEY", 1)).setup().get();

        send(video(14));

        RegisterUnlockDialog dialog = null;
        // The dialog is looked for among the front screen's support fragments, so it must be shown
        // through that screen's fragment manager.
        for (android.support.v4.app.Fragment f : front.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegisterUnlockDialog) {
                dialog = (RegisterUnlockDialog) f;
            }
        }
        assertNotNull("the register-unlock dialog is shown", dialog);
        // 101 is the jump type the dialog holds for this request. It is later passed on in the
        // login intent.
        assertEquals(101, dialog.getJumpType());

        // Idling lets the fragment create its AlertDialog before the positive button is read from
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(front).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
        assertEquals(101, login.getIntExtra(RegisterUnlockDialog.EXTRA_JUMP_TYPE, 0));
    }

    @Test
    public void oldLivingSdkConsultOpensChatOnlyForKnownPlaces() {
        String base = app.getPackageName() + ".livingsdk.action";
        // The bare action opens chat with no condition. The .xiaoneng variant reads str_tongji: an
        // unknown place starts nothing, and the known place starts chat.
        assertEquals(XNFullActivity.class.getName(), send(new Intent(base)).getComponent().getClassName());
        assertNull(send(new Intent(base + ".xiaoneng").putExtra("str_tongji", "别处")));
        assertNotNull(send(new Intent(base + ".xiaoneng").putExtra("str_tongji", "直播底部")));
    }

    @Test
    public void loginSuccessIsPassedToTheLivingRoom() {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(5001);
        user.setUsername("学员甲");
        // The loginSuccess intent carries no user, so the id 5001 and the name must come from what
        // LoginDbUtils stored here.
        LoginDbUtils.saveUser(app, user);

        send(new Intent(app.getPackageName() + ".loginSuccess"));

        assertEquals(5001, LVDataTransfer.getInstance().getLvData().userID);
        assertEquals("学员甲", LVDataTransfer.getInstance().getLvData().username);
    }

    @Test
    public void thePlayersWatchRecordIsKeptAndUploaded() throws Exception {
        UserVideoInfo info = new UserVideoInfo();
        info.setUserId(5001);
        info.setCourseId(69);
        // The player starts with a UserVideoInfo for user 5001 and course 69. Pausing after 90
        // seconds records course 69 with the value 90 in that user's VideoRecords.
        org.robolectric.android.controller.ActivityController<VideoStandInActivity> player = Robolectric.buildActivity(
                VideoStandInActivity.class, new Intent(app, VideoStandInActivity.class).putExtra(VideoStandInActivity.EXTRA_INFO, info)).setup();
        LaunchHelper.waitFor(java.time.Duration.ofSeconds(90));
        player.pause();
        assertEquals(Integer.valueOf(90), VideoRecords.of(app, 5001).get(69));

        // An empty map is passed, so the uploaded data comes from VideoRecords. The loop then
        // waits up to 100 × 50 ms = 5 s for the upload to empty them.
        UploadServiceManager.getInstance(app).uploadVideoRecords(5001, new java.util.HashMap<String, Integer>());
        for (int i = 0; i < 100 && !VideoRecords.of(app, 5001).isEmpty(); i++) {
            Thread.sleep(50);
        }

        assertEquals("the upload took the record", 0, VideoRecords.of(app, 5001).size());
        // Reads back from the server at AppResourceConfig.apiBaseUrlOverride to confirm the record
        // arrived with course 69 and watch time 90.
        okhttp3.Response stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(AppResourceConfig.apiBaseUrlOverride + "videoRecord/findByUser")
                .post(new okhttp3.FormBody.Builder().add("userId", "5001").build()).build()).execute();
        String body = stored.body().string();
        org.junit.Assert.assertTrue(body, body.contains("\"courseId\":69") && body.contains("\"watchTime\":90"));
    }
}
