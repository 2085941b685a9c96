/*
 * Lazily made singleton that finds the running Application by reflection on ActivityThread, so
 * callers need no Context.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * Finds the running Application without being handed it: ActivityThread.currentApplication()
 * is read by reflection on first use and kept.
 */
public class ApplicationHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ApplicationHelper instance;
    private Application application;

    private ApplicationHelper() {
    }

    public static ApplicationHelper getInstance() {
        if (instance == null) {
            synchronized (ApplicationHelper.class) {
                if (instance == null) {
                    instance = new ApplicationHelper();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        if (application == null) {
            try {
                Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                // currentApplication is static, so invoke is given no receiver; a null result
                // leaves the field null, and a later call tries again.
                application = (Application) current.invoke(null);
            } catch (Exception e) {
                // Any reflection failure becomes an unchecked IllegalStateException that keeps the
                // cause.
                throw new IllegalStateException("no Application yet", e);
            }
        }
        return application;
    }
}
