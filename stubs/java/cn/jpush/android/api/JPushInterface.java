// Stand-in for JPush (Jiguang) cn.jpush.android.api.JPushInterface. Push is not rebuilt: the
// stopped flag and the tags are kept in local prefs; setTags answers 0 (done) with the tags kept;
// a notification the push service delivers (deliver) is broadcast to the app's receivers as JPush
// does, unless push is stopped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        final Set<String> kept = tags == null ? new HashSet<String>() : new HashSet<String>(tags);
        prefs(context).edit().putStringSet("tags", kept).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, null, kept);
                }
            });
        }
    }

    /**
     * The push service's side: a notification with the given extras is received
     * (ACTION_NOTIFICATION_RECEIVED) or tapped (ACTION_NOTIFICATION_OPENED).
     */
    public static void deliver(Context context, String action, String extras) {
        if (prefs(context).getBoolean("stopped", false)) {
            return;
        }
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
