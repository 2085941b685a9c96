// Stand-in for the maker's utils library (com.evdanix.library.duia_utils.StringUtils):
// joins the given parts' string forms.
package com.evdanix.library.duia_utils;

public class StringUtils {

    public static String concat(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
