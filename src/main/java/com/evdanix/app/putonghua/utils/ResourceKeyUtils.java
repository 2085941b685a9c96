package com.evdanix.app.putonghua.utils;

import com.evdanix.app.res.AppResourceConfig;

public class ResourceKeyUtils {
    /**
     * @param authenticationObj 参与组成key的类
     * @param resKey            一个标示资源key的字符串
     * @return 返回一个唯一的key
     */
    public static String buildCacheKey(Class authenticationObj, String resKey) {
        // The key changes whenever AppResourceConfig.maxRetryCount changes, so earlier keys stop
        // matching.
        return AppResourceConfig.maxRetryCount + "_" + authenticationObj.getName() + "_" + resKey;
    }
}
