package com.evdanix.app.putonghua.utils;

import android.content.Context;

/**
 * Opens the consultation chat from a page.
 */
public class ConsultHelper {

    /** Opens the chat with the given source scene for the given SKU (see XnNotifier). */
    public static void startConsultation(Context context, String scene, int sku) {
        XnNotifier.startConsultation(context, scene, sku);
    }
}
