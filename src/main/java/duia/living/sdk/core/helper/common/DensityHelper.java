/*
 * Reads the application context's display width and height in pixels, which follow the current
 * orientation.
 */
package duia.living.sdk.core.helper.common;

/**
 * Window size in pixels.
 */
public class DensityHelper {
    public static int getWindow_W() {
        return ApplicationsHelper.context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindow_H() {
        return ApplicationsHelper.context().getResources().getDisplayMetrics().heightPixels;
    }
}
