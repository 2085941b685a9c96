package duia.living.sdk.core.helper.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * Error log of the living module: message, optional detail, and where it was written from.
 */
public class LoggerHelper {
    private static final String TAG = "LivingSDK";

    public static void e(String message, String detail, boolean upload, String where) {
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        if (!TextUtils.isEmpty(detail)) {
            sb.append(" | ").append(detail);
        }
        if (!TextUtils.isEmpty(where)) {
            sb.append(" @").append(where);
        }
        Log.e(TAG, sb.toString());
    }
}
