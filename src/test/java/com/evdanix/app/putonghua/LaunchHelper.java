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
import com.evdanix.app.pthcore.dao.DBHelper;
import com.evdanix.app.pthcore.dao.LocalDBManager;
import com.evdanix.app.putonghua.activity.immediate.report.ReportProvider;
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
            // The chat keeps its own cache of the same prefs file.
            java.lang.reflect.Field xnPrefs = com.evdanix.xn.XNPrefs.class.getDeclaredField("prefs");
            xnPrefs.setAccessible(true);
            xnPrefs.set(null, null);
            // the SKU welfare progress is read from the preferences once per process
            Class<?> holder = Class.forName("com.evdanix.app.putonghua.data.SkuWelfareCache$InstanceHolder");
            java.lang.reflect.Field welfare = holder.getDeclaredField("instance");
            welfare.setAccessible(true);
            // AppContext keeps the first test's Application for the whole run.
            for (Context context : new Context[]{RuntimeEnvironment.getApplication(), AppContext.getApplication()}) {
                for (String name : new String[]{"config", "pth_version", "online_config", context.getPackageName() + "_preferences"}) {
                    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
                }
            }
            welfare.set(null, new com.evdanix.app.putonghua.data.SkuWelfareCache());
            // the area screens' helpers keep their tabs, type and load flags until the screen is destroyed
            for (String helper : new String[]{"BooleanFlagCache", "ClassTypeHolder", "CourseListHelper"}) {
                java.lang.reflect.Field instance = Class.forName("com.evdanix.app.putonghua.activity.areaNew.helper." + helper)
                        .getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // The database sessions keep the first test's files; the next getInstance reopens them.
            LocalDBManager.setManagerIsNull();
            java.lang.reflect.Field db = DBHelper.class.getDeclaredField("mDaoManager");
            db.setAccessible(true);
            db.set(null, null);
            java.lang.reflect.Field store = ReportProvider.class.getDeclaredField("sharedStore");
            store.setAccessible(true);
            store.set(null, null);
            // The event bus keeps the earlier tests' screens registered (they never stop), and
            // the evaluator stand-in is one per process.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field evaluator = com.iflytek.cloud.SpeechEvaluator.class.getDeclaredField("instance");
            evaluator.setAccessible(true);
            evaluator.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The login module keeps the first test's Application and the user being signed in.
        try {
            java.lang.reflect.Field app = duia.duiaapp.login.core.helper.ApplicationHelper.class.getDeclaredField("application");
            app.setAccessible(true);
            app.set(duia.duiaapp.login.core.helper.ApplicationHelper.getInstance(), null);
            duia.duiaapp.login.core.helper.AuthHelper.getInstance().refresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The living module keeps the first test's Application and the lesson last opened.
        duia.living.sdk.core.helper.common.ApplicationsHelper.init(RuntimeEnvironment.getApplication());
        duia.living.sdk.core.helper.jump.LVDataTransfer.getInstance().setLvData(null);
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
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60017");
    }

    /** The page a web address answers (as a device's WebView fetches it; Robolectric's fetches nothing). */
    public static String fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream(); java.util.Scanner s = new java.util.Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** The device has WeChat, so a share or sign-in through it goes through. */
    public static void giveDeviceWeChat() {
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    public static WelcomeActivity launch() {
        return launcher().get();
    }

    /** The launcher screen, started from the launcher intent, with its lifecycle driver. */
    public static org.robolectric.android.controller.ActivityController<WelcomeActivity> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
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
        } else {
            // As a device does: after a first denial the app may explain and ask again; a second
            // denial is final (only the settings can grant it then).
            for (String name : names) {
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .setShouldShowRequestPermissionRationale(name, !activity.shouldShowRequestPermissionRationale(name));
            }
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the screens started so far (the splash's route), so a test sees only its own. */
    public static void takeStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // taken
        }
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

    /** The microphone hears a loud tone for the first voicedMs of each take, then silence. */
    public static void speakFor(final int voicedMs) {
        final java.util.Map<android.media.AudioRecord, org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource> takes = new java.util.HashMap<>();
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> takes.computeIfAbsent(record, r -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            int at = 0;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, at += 2) {
                    short s = at < voicedMs * 32 ? (short) (8000 * Math.sin(at / 2 * 0.15)) : 0;
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        }));
    }

    /** Runs the main looper on for the given time. */
    public static void waitFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
