package com.evdanix.duiba.base_core.global.config;

import android.content.Context;

/**
 * 全局 Application Context，由 Application 启动时设置。
 */
public class ApplicationHelper {

    public static Context mAppContext;
}
