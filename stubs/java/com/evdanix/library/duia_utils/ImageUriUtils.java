// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.ImageUriUtils):
// a Fresco res:/// Uri for a drawable id.
package com.evdanix.library.duia_utils;

import android.net.Uri;

public class ImageUriUtils {

    public static Uri fromResId(int resId) {
        return UriUtils.fromResource(resId);
    }
}
