package com.evdanix.living_sdk.living.ui.helper;

import duia.living.sdk.core.helper.jump.LivingVodBean;

/**
 * The lesson the living room was opened with: the same one the living module holds.
 */
public class LVDataTransfer {
    private static final LVDataTransfer instance = new LVDataTransfer();

    public static LVDataTransfer getInstance() {
        return instance;
    }

    public LivingVodBean getLvData() {
        return duia.living.sdk.core.helper.jump.LVDataTransfer.getInstance().getLvData();
    }
}
