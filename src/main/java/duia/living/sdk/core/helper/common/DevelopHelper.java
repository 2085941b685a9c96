package duia.living.sdk.core.helper.common;

import com.evdanix.app.res.AppResourceConfig;

/**
 * Hosts of the living module: the API and the file server the chat resources come from.
 */
public class DevelopHelper {
    public static String API_URL = "https://api.living.example/";
    public static String FILE_URL = "https://file.living.example/";

    public static String apiURL() {
        if (AppResourceConfig.apiBaseUrlOverride != null) {
            return AppResourceConfig.apiBaseUrlOverride;
        }
        return API_URL;
    }

    public static String fileURL() {
        if (AppResourceConfig.apiBaseUrlOverride != null) {
            return AppResourceConfig.apiBaseUrlOverride;
        }
        return FILE_URL;
    }
}
