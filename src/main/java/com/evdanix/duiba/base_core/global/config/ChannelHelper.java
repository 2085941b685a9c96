/*
 * Reads the channel through PthUtils, with "debug" passed as the default argument.
 */
package com.evdanix.duiba.base_core.global.config;

import android.content.Context;

import com.evdanix.app.putonghua.utils.PthUtils;

/**
 * 渠道名，取自安装包的渠道信息。
 */
public class ChannelHelper {

    public String getChannel(Context context) {
        return PthUtils.getChannelWithDefault("debug");
    }
}
