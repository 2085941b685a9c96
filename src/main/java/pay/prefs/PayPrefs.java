/*
 * Static access to the private preferences file "pay_prefs": each getter and setter opens it
 * through sp(), which needs the application Context that context() looks up once. Getters return
 * "" or false for a key never set, and setters use apply(), so a following get sees the value at
 * once while the disk write finishes in the background.
 */
package pay.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * The current payment's values ("pay_prefs"): order id, booking flag, scene, source position and
 * whether it started on the welcome screen.
 */
public class PayPrefs {
    /**
     * Null until context() succeeds, then reused for every later call.
     */
    private static Context context;

    /**
     * The application Context, read from the running process on first use.
     */
    public static Context context() {
        if (context == null) {
            try {
                // currentApplication is a static method, hence the invoke with a null receiver.
                Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                context = (Context) current.invoke(null);
            } catch (Exception e) {
                // Any reflection failure surfaces here as an IllegalStateException that keeps the
                // cause.
                throw new IllegalStateException("no Application yet", e);
            }
        }
        return context;
    }

    private static SharedPreferences sp() {
        return context().getSharedPreferences("pay_prefs", Context.MODE_PRIVATE);
    }

    public static String getOrderId() {
        return sp().getString("orderId", "");
    }

    public static void setOrderId(String orderId) {
        sp().edit().putString("orderId", orderId).apply();
    }

    public static boolean isBookPay() {
        return sp().getBoolean("isBookPay", false);
    }

    public static void setBookPay(boolean bookPay) {
        sp().edit().putBoolean("isBookPay", bookPay).apply();
    }

    public static String getScene() {
        return sp().getString("scene", "");
    }

    public static void setScene(String scene) {
        sp().edit().putString("scene", scene).apply();
    }

    public static String getSourcePosition() {
        return sp().getString("sourcePosition", "");
    }

    public static void setSourcePosition(String sourcePosition) {
        sp().edit().putString("sourcePosition", sourcePosition).apply();
    }

    public static boolean isFromWelcome() {
        return sp().getBoolean("isFromWelcome", false);
    }

    public static void setFromWelcome(boolean fromWelcome) {
        sp().edit().putBoolean("isFromWelcome", fromWelcome).apply();
    }
}
