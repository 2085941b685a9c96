package duia.duiaapp.login.core.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evdanix.app.res.AppResourceConfig;
import duia.duiaapp.login.core.helper.ContextHolder;

/**
 * Login module settings: the API host and the app id the host app declares as "appType"
 * meta-data in its manifest.
 */
public class LoginConstants {
    public static String API_URL = "https://api.login.example/";

    public static String getApiUrl() {
        if (AppResourceConfig.apiBaseUrlOverride != null) {
            return AppResourceConfig.apiBaseUrlOverride;
        }
        return API_URL;
    }

    /**
     * The host app's "appType" meta-data, 0 when absent.
     */
    public static int getAppId() {
        Context context = ContextHolder.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("appType");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
