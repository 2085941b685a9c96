package duia.living.sdk.core.helper.common;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The living module's application Context, taken from the running process
 * (ActivityThread.currentApplication()) on first use.
 */
public class ApplicationsHelper {
    private static Context context;

    /**
     * Set by LivingInitializer when the host app starts the living module.
     */
    public static void init(Context application) {
        context = application.getApplicationContext();
    }

    public static Context context() {
        if (context == null) {
            try {
                Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                context = (Context) current.invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no Application yet", e);
            }
        }
        return context;
    }
}
