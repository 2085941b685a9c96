/*
 * APK_LEVEL is a mutable static that starts at the release level.
 */
package com.evdanix.duiba.base_core.global.config;

/**
 * 安装包级别：正式包或测试包，统计据此标记 debug。
 */
public class ApkLevelHelper {

    public static final String APK_LEVEL_RELEASE = "release";

    public static String APK_LEVEL = APK_LEVEL_RELEASE;
}
