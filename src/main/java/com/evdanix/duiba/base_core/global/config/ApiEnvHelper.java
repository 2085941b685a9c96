/*
 * Names the three API environments and keeps the selected one in API_ENV, a mutable static that
 * starts at release.
 */
package com.evdanix.duiba.base_core.global.config;

/**
 * 接口环境：正式、测试、预发布。
 */
public class ApiEnvHelper {

    public static final String API_ENVRIONMENT_RELEASE = "release";
    public static final String API_ENVRIONMENT_TEST = "test";
    public static final String API_ENVRIONMENT_RDTEST = "rdtest";

    public static String API_ENV = API_ENVRIONMENT_RELEASE;
}
