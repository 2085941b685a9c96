/*
 * Static helpers that ask the system for connectivity, device identifiers and this app's version
 * code, plus one that opens the main shop app and falls back to its store listing. None keeps
 * state, and on failure each returns "", 0 or false instead of throwing.
 */
package pay.freelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CommonUtils {
    /**
     * Used both for the launch-intent lookup and for the store URI.
     */
    private static final String DUIA_APP_PACKAGE = "com.shopsite.mainapp";

    /**
     * Non-empty and not the text "null".
     */
    public static boolean checkString(String s) {
        // Only empty text and "null" are rejected; " " passes, because TextUtils.isEmpty checks
        // only the length.
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }

    /**
     * The device's ANDROID_ID, "" when unavailable.
     */
    /**
     * Whether the device has a connected network.
     */
    public static boolean hasNetWorkConnection(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getUniqueID(Context context) {
        // A null ANDROID_ID becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The phone's IMEI where the app may read it, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Without the phone-state permission, getDeviceId throws SecurityException, which becomes
        // "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // This app's own package is always installed, so the 0 fallback only covers the
            // checked exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens the main shop app, or its store page when it is not installed.
     */
    public static void startDuiaApp(Context context) {
        // Null when the app is not installed or has no launcher activity; the store URI is then
        // used instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(DUIA_APP_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DUIA_APP_PACKAGE));
        }
        // Lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
