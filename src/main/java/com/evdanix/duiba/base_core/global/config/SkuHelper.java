/*
 * SKU_ID_CURRENT is read once from AppHelper when the class initializes, and keeps that value
 * until it is reassigned.
 */
package com.evdanix.duiba.base_core.global.config;

import com.evdanix.app.putonghua.utils.AppHelper;

/**
 * 当前选中的 sku。
 */
public class SkuHelper {

    public static int SKU_ID_CURRENT = AppHelper.getSkuId();
}
