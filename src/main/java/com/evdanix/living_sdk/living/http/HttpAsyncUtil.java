package com.evdanix.living_sdk.living.http;

import com.evdanix.app.res.AppResourceConfig;

/**
 * Hosts of the living SDK: its API, the SSO server and the file server (user pictures).
 */
public class HttpAsyncUtil {
    public static String API_URL = "https://api.living.example/";
    public static String SSO_URL = "https://sso.living.example/";
    public static String FILE_URL = "https://file.living.example/";

    public static String getApiUrl() {
        return AppResourceConfig.apiBaseUrlOverride != null ? AppResourceConfig.apiBaseUrlOverride : API_URL;
    }

    public static String getSSOUrl() {
        return AppResourceConfig.apiBaseUrlOverride != null ? AppResourceConfig.apiBaseUrlOverride : SSO_URL;
    }

    /** A full address stays as it is; a path is taken from the file server. */
    public static String getFileUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String host = AppResourceConfig.apiBaseUrlOverride != null ? AppResourceConfig.apiBaseUrlOverride : FILE_URL;
        return host + (path.startsWith("/") ? path.substring(1) : path);
    }
}
