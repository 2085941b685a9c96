package com.evdanix.app.putonghua.utils;

/**
 * Scene names of the click statistics.
 */
public class StatisticsUtils {

    /** The scene name of a click in the given page; the same key as ResourceKeyUtils builds. */
    public static String getSceneName(Class page, String event) {
        return ResourceKeyUtils.buildCacheKey(page, event);
    }
}
