// Stand-in for the Xiaoneng (NTalker) chat SDK's push (cn.xiaoneng.xpush.XPush). Push is not rebuilt;
// the screen a notification would open is remembered.
package cn.xiaoneng.xpush;

import android.content.Context;

public class XPush {
    private static Class<?> notificationTarget;

    public static void setNotificationClickToActivity(Context context, Class<?> activity) {
        notificationTarget = activity;
    }
}
