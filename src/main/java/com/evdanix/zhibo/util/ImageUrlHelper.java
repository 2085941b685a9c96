package com.evdanix.zhibo.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.app.res.AppResourceConfig;

public class ImageUrlHelper {
    private static final String IMAGE_HOST = "http://tu.example/";

    /**
     * The full address of a lesson picture: an absolute URL stays as it is, a path is put on the
     * image host (the stand-in server when it is set); suffix (a size) is appended. An empty path
     * gives an empty address.
     */
    public static String getImageUrl(Context context, String path, String suffix) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String url;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = path;
        } else {
            String host = AppResourceConfig.apiBaseUrlOverride != null ? AppResourceConfig.apiBaseUrlOverride : IMAGE_HOST;
            url = host + (path.startsWith("/") ? path.substring(1) : path);
        }
        return suffix == null ? url : url + suffix;
    }
}
