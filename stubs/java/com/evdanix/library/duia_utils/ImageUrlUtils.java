// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.ImageUrlUtils):
// turns an image path into the relative part that follows the image host.
package com.evdanix.library.duia_utils;

public class ImageUrlUtils {

    public static String getImagePath(String path) {
        if (path == null) {
            return "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }
}
