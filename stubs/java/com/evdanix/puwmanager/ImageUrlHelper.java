// Stand-in for the maker's pop-up window library (com.evdanix.puwmanager.ImageUrlHelper):
// joins a relative image path to the image host of the given environment.
package com.evdanix.puwmanager;

import android.content.Context;

public class ImageUrlHelper {

    public static String buildImageUrl(Context context, String path, String env) {
        String host = "release".equals(env) ? "http://img.example/" : "http://img.staging.example/";
        return host + path;
    }
}
