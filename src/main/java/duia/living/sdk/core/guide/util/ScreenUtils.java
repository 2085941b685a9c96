package duia.living.sdk.core.guide.util;

import android.content.Context;

/**
 * Screen sizes for the guides.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
