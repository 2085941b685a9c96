package duia.living.sdk.core.helper.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id and unit helpers of the living SDK.
 */
public class CommonUtils {

    public static String getIMEI(Context context) {
        return getUniqueID(context);
    }

    /**
     * The device's ANDROID_ID, or "" when it has none.
     */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int dip2px(float dp) {
        return (int) (dp * ApplicationsHelper.context().getResources().getDisplayMetrics().density + 0.5f);
    }
}
