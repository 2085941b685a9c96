// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.TextUtils):
// joins the given parts, skipping nulls.
package com.evdanix.library.duia_utils;

public class TextUtils {

    public static String format(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
