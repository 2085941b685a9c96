/*
 * APP_TYPE is a mutable static string, so callers can reassign it.
 */
package com.evdanix.duiba.base_core.global.config;

/**
 * 当前应用的 appType（普通话为 30）。
 */
public class AppTypeHelper {

    public static String APP_TYPE = "30";
}
