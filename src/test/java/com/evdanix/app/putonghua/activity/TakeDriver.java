package com.evdanix.app.putonghua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.activity.exam.ExamStageActivity;
import com.evdanix.app.putonghua.activity.immediate.ImmediateActivity;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.app.putonghua.utils.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.db.LoginDbUtils;

/** Drives a practice flow as a user does: installed app, signed in, speaking into the microphone. */
public final class TakeDriver {

    private TakeDriver() {
    }

    /** A fresh install past the splash with the microphone allowed; signed in as user 8001 of the stand-in server. */
    public static void installed(boolean signedIn) {
        LaunchHelper.newProcess();
        LaunchHelper.giveDeviceAnId();
        LaunchHelper.answerPermissions(LaunchHelper.launch(), true);
        LaunchHelper.takeStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // online config: the evaluator ends a take after 0.8 s of silence, or 2 s with no speech
        AppContext.get().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("ONLINE_CONFIG_VAD_EOS_KEY", "800")
                .putString("ONLINE_CONFIG_VAD_BOS_KEY", "2000").commit();
        if (signedIn) {
            UserInfoEntity user = new UserInfoEntity();
            user.setId(8001);
            user.setMobile("13800000001");
            user.setPassword("pth123456");
            LoginDbUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        }
    }

    /** Lets background work (recording, requests) run in real time while the main looper runs. */
    public static void runUntil(BooleanSupplier done) {
        try {
            for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the app started (from any context), checked against the expected class. */
    public static Intent started(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("a screen is started", next[0]);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * From the loading screen's intent: the 3-2-1 countdown, then every take of the test (and the
     * stage pauses of a three-stage run) until the test opens its report; returns that intent.
     */
    public static Intent takeTheTest(Intent loading, Class<? extends Activity> report) {
        assertEquals(ImTestLoadingActivity.class.getName(), loading.getComponent().getClassName());
        open(ImTestLoadingActivity.class, loading);
        LaunchHelper.waitFor(Duration.ofSeconds(4));
        org.robolectric.android.controller.ActivityController<ImmediateActivity> screen =
                Robolectric.buildActivity(ImmediateActivity.class, started(ImmediateActivity.class)).setup();
        if (loading.getIntExtra("IM_SOURCE", 0) == 5) {
            tapGuide(screen.get());
        }
        while (true) {
            Intent[] next = new Intent[1];
            runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertNotNull("the test goes on", next[0]);
            if (!ExamStageActivity.class.getName().equals(next[0].getComponent().getClassName())) {
                assertEquals(report.getName(), next[0].getComponent().getClassName());
                return next[0];
            }
            // the stage pause covers the test, which is stopped meanwhile and comes back to the front after it
            screen.pause();
            org.robolectric.android.controller.ActivityController<ExamStageActivity> stage =
                    Robolectric.buildActivity(ExamStageActivity.class, next[0]).setup();
            screen.stop();
            runUntil(stage.get()::isFinishing);
            stage.pause();
            screen.restart().resume();
            stage.stop().destroy();
        }
    }

    /** The newbie run shows a guide over the microphone first; a tap dismisses it. */
    private static void tapGuide(ImmediateActivity test) {
        android.view.ViewGroup decor = (android.view.ViewGroup) test.getWindow().getDecorView();
        android.view.View[] mask = new android.view.View[1];
        runUntil(() -> {
            for (int i = 0; i < decor.getChildCount(); i++) {
                if (decor.getChildAt(i).getClass().getName().contains("GuideView")) {
                    mask[0] = decor.getChildAt(i);
                }
            }
            return mask[0] != null;
        });
        assertNotNull("the guide is shown", mask[0]);
        long now = android.os.SystemClock.uptimeMillis();
        mask[0].dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        mask[0].dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
