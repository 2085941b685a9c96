package duia.duiaapp.login.core.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class CommonUtils {

    /**
     * The device's ANDROID_ID, "" when unavailable.
     */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
    }
}
