/*
 * Holds Unit, a memberless annotation kept only in source and dropped at compile time.
 */
package com.evdanix.app.putonghua.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc  : 时间相关常量
 * </pre>
 */
public final class TimeConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {}
}
