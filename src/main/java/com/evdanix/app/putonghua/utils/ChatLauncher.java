package com.evdanix.app.putonghua.utils;

import android.content.Context;

/**
 * Opens the consultation chat for a source label and the SKU it is about.
 */
public class ChatLauncher {

    public static void launch(Context context, String source, int skuId) {
        XnNotifier.startConsultation(context, source, skuId);
    }
}
