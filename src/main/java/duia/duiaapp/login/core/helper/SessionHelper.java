/*
 * Reads and writes login session values in one private SharedPreferences file, which is opened
 * again from the module Context on every call. Writes use apply, so a following read sees the new
 * value at once while the disk write happens in the background. Missing values read as "" or
 * false. The session id and mobile accessors are static, while the logged-in flag goes through the
 * instance. AuthHelper.logout sets the flag to false and the session id to "".
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Login session values kept in the "duia_login_session" prefs: the session id, the last mobile
 * number and the logged-in flag.
 */
public class SessionHelper {
    private static final String PREFS = "duia_login_session";
    private static final SessionHelper instance = new SessionHelper();

    public static SessionHelper getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveMobile(String mobile) {
        prefs().edit().putString("mobile", mobile).apply();
    }

    public static String getMobile() {
        return prefs().getString("mobile", "");
    }

    public static void saveSid(String sid) {
        prefs().edit().putString("sid", sid).apply();
    }

    public static String getSid() {
        return prefs().getString("sid", "");
    }

    public void setLoggedIn(boolean loggedIn) {
        prefs().edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public boolean isActive() {
        // Stays false until setLoggedIn(true) has been written.
        return prefs().getBoolean("loggedIn", false);
    }

    /**
     * 联系客服：发出 "包名.contactService" 广播，由宿主 app 打开客服页。
     */
    public void contactService() {
        Context context = ContextHolder.getContext();
        Intent intent = new Intent(context.getPackageName() + ".contactService");
        context.sendBroadcast(intent);
    }
}
