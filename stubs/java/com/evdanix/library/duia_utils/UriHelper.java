// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.UriHelper): a Uri from a url.
package com.evdanix.library.duia_utils;

import android.net.Uri;

public class UriHelper {

    public static Uri getUri(String url) {
        return UriUtils.fromUrl(url);
    }
}
