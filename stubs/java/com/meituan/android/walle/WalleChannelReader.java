// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): reads the channel written into
// the APK's signing block. This build carries none, so the given default comes back.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
