/*
 * Turns a possibly relative image or resource path into a percent-encoded absolute URL. A path
 * without "http" has the base URL from MandarinApiClient placed before it, then the whole string
 * is encoded. Empty input gives an empty string.
 */
package com.evdanix.app.putonghua.utils;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evdanix.app.putonghua.network.MandarinApiClient;

import java.net.URLEncoder;

public class UrlUtils {
    /**
     * 构建编码后的url，相对路径前补上基础地址
     */
    public static String buildEncodedUrl(@Nullable String url) {
        String ret = "";
        if (TextUtils.isEmpty(url)) {
            ret = "";
        } else if (!url.contains("http") && !url.contains("Http")) {
            StringBuffer sb = new StringBuffer();
            sb.append(MandarinApiClient.getTuBaseUrl());
            // Adds exactly one slash between the base URL and a path that lacks one.
            if (!url.startsWith("/")) {
                sb.append("/");
            }
            sb.append(url);
            ret = encodeUrl(sb.toString());
        } else {
            ret = encodeUrl(url);
        }

        return ret;
    }

    private static String encodeUrl(String url) {
        String ret = "";
        try {
            // Characters in ":/?&=%#" are left as they are, so URL structure and existing %xx
            // escapes survive. Other characters, such as spaces and Chinese text, become escapes,
            // and any exception leaves the result empty.
            ret = Uri.encode(url, ":/?&=%#");
            ret = ret.replaceAll("\\+", "%20");
            ret = ret.replaceAll("%3A", ":");
            ret = ret.replaceAll("%2F", "/");
        } catch (Exception e) {

        }
        return ret;
    }

}
