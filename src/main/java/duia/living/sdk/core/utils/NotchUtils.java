package duia.living.sdk.core.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Notch (display cutout) of the screen.
 */
public class NotchUtils {
    public static boolean hasNotchScreen(Activity activity) {
        return getDeviceBrand(activity) > 0;
    }

    /**
     * Height of the notch in pixels, 0 without one.
     */
    public static int getDeviceBrand(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }
}
