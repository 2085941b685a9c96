/*
 * Holds fixed base addresses for several services. Most services come as a group of three: a
 * release host with no suffix, a test host and a pre-release host. Nothing in this class chooses
 * between them at run time; callers pick the constant they need. Every value ends with a slash, so
 * a relative path can be added directly after it.
 */
package com.evdanix.duiba.base_core.http;

/**
 * 各环境的服务器地址（正式 / 测试 / 预发布）。
 */
public class Constants {

    /**
     * In this group and the next two, pre-release hosts carry a _READY suffix; from DUIA_URL
     * onwards the suffix is _RDTEST instead.
     */
    public static final String API_SERVER_URL = "https://bang.api.example/";
    public static final String API_SERVER_URL_TEST = "https://bang.api.test.example/";
    public static final String API_SERVER_URL_READY = "https://bang.api.rd.example/";

    public static final String API_SERVER_TU_URL = "https://tu.example/";
    public static final String API_SERVER_URL_TU_TEST = "https://tu.test.example/";
    public static final String API_SERVER_URL_TU_READY = "https://tu.rd.example/";

    public static final String API_SERVER_TIKU_URL = "https://tiku.api.example/";
    public static final String API_SERVER_TIKU_TEST = "https://tiku.api.test.example/";
    public static final String API_SERVER_TIKU_READY = "https://tiku.api.rd.example/";

    /**
     * These two have no test or pre-release variants, and DUIABANG_API holds the same host as
     * API_SERVER_URL.
     */
    public static final String DUIABANG_API = "https://bang.api.example/";
    public static final String DUIABANG_APP = "https://bang.app.example/";

    public static final String DUIA_URL = "https://www.edu-app.example/";
    public static final String DUIA_URL_TEST = "https://www.test.edu-app.example/";
    public static final String DUIA_URL_RDTEST = "https://www.rd.edu-app.example/";

    public static final String DUIAKETANG_URL = "https://ketang.api.example/";
    public static final String DUIAKETANG_URL_TEST = "https://ketang.api.test.example/";
    public static final String DUIAKETANG_URL_RDTEST = "https://ketang.api.rd.example/";

    public static final String DUIA_NO_LOGIN_URL = "https://m.edu-app.example/";
    public static final String DUIA_NO_LOGIN_URL_TEST = "https://m.test.edu-app.example/";
    public static final String DUIA_NO_LOGIN_URL_RDTEST = "https://m.rd.edu-app.example/";

    public static final String DUIA_BANG_NO_LOGIN_URL = "https://m.bang.example/";
    public static final String DUIA_BANG_NO_LOGIN_URL_TEST = "https://m.bang.test.example/";
    public static final String DUIA_BANG_NO_LOGIN_URL_RDTEST = "https://m.bang.rd.example/";
}
