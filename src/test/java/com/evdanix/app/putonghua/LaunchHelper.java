package com.evdanix.app.putonghua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.putonghua.activity.welcome.WelcomeActivity;
import com.evdanix.app.putonghua.utils.AlarmScheduler;
import com.evdanix.app.putonghua.utils.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts the app as the launcher does and answers the system's permission prompt as a user would.
 */
public final class LaunchHelper {

    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private LaunchHelper() {
    }

    /**
     * Each test is a new process of a freshly installed app: Robolectric gives every test new app
     * data but keeps the static fields of the app's classes and the framework's preferences
     * cache, so the app's preferences file and the field that caches it are cleared.
     */
    public static void newProcess() {
        try {
            java.lang.reflect.Field prefs = PrefsHelper.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
            // AppContext keeps the first test's Application for the whole run.
            for (Context context : new Context[]{RuntimeEnvironment.getApplication(), AppContext.getApplication()}) {
                context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A fresh install has no alarms; the scheduler keeps the first test's AlarmManager.
        if (AlarmScheduler.alarmManager != null) {
            while (shadowOf(AlarmScheduler.alarmManager).getNextScheduledAlarm() != null) {
                // popped
            }
        }
    }

    /** The device under test has a phone identity, as a real phone does. */
    public static void giveDeviceAnId() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("860000000000017");
    }

    public static WelcomeActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /** Answers the pending runtime-permission prompt with allow (true) or deny (false). */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadow.getNextStartedActivityForResult()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                request = next;
            }
        }
        if (request == null) {
            throw new AssertionError("no permission prompt is shown");
        }
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tells the screen's views that its window is shown, as a device's window manager does once the
     * screen is up (Robolectric leaves views attached before that hidden, so image views such as
     * Fresco's never start loading).
     */
    public static void showWindow(Activity activity) {
        try {
            java.lang.reflect.Method dispatch = android.view.View.class.getDeclaredMethod("dispatchVisibilityAggregated", boolean.class);
            dispatch.setAccessible(true);
            dispatch.invoke(activity.getWindow().getDecorView(), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (where the app's Rx answers arrive) until the condition holds; the
     * stand-in server answers on other threads, so real time passes between the rounds.
     */
    public static void waitUntil(java.util.concurrent.Callable<Boolean> condition) {
        try {
            for (int round = 0; round < 200; round++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("the app did not get there in time");
    }

    /** Runs the main looper on for the given time. */
    public static void waitFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
