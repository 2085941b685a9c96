// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.UriUtils):
// builds the Uris Fresco reads (res:///<id> for app resources).
package com.evdanix.library.duia_utils;

import android.net.Uri;

public class UriUtils {

    public static Uri fromResource(int resId) {
        return Uri.parse("res:///" + resId);
    }

    public static Uri fromUrl(String url) {
        return Uri.parse(url == null ? "" : url);
    }
}
