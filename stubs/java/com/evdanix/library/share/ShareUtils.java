// Stand-in for the maker's share library (com.evdanix.library.share.ShareUtils, built on ShareSDK).
// Sharing is not rebuilt: it opens Android's own share sheet with the text and link. A share for a
// result (or with a callback) names its platform: it goes to that platform's app and is reported done when
// the app is installed; otherwise it opens the share sheet, which confirms nothing, and fails.
package com.evdanix.library.share;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareUtils {

    public interface ShareListener {
    }

    public interface ShareResultListener extends ShareListener {
        void onShareComplete(Platform platform, int action, HashMap<String, Object> result);

        void onShareFailed();
    }

    public interface ShareCallback {
        void onComplete(Platform platform, int action, HashMap<String, Object> result);

        void onError();
    }

    public static void share(Context context, String title, String content, String link, String imageUrl) {
        openShareSheet(context, title, content, link);
    }

    public static void share(Context context, String title, String content, String link, String imageUrl,
                             ShareContentCustomizeCallback callback) {
        openShareSheet(context, title, content, link);
    }

    /** Shares to the named platform's app; without it the share sheet opens and the callback hears an error. */
    public static void share(Context context, String title, String content, String link, String imageUrl,
                             String platformName, ShareCallback callback) {
        Platform platform = ShareSDK.getPlatform(platformName);
        boolean done = platform.isClientValid() && send(context, title, content, link, platform.getClientPackage());
        if (!done) {
            openShareSheet(context, title, content, link);
        }
        if (callback != null) {
            if (done) {
                callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            } else {
                callback.onError();
            }
        }
    }

    public static void shareContent(Context context, String title, String content, String link, String imageUrl) {
        openShareSheet(context, title, content, link);
    }

    public static void shareLink(Context context, String title, String content, String link, String imageUrl) {
        openShareSheet(context, title, content, link);
    }

    public static void shareForResult(Context context, String title, String content, String link, String imageUrl,
                                      String callbackId, ShareListener listener) {
        Platform platform = ShareSDK.getPlatform(callbackId);
        boolean done = platform.isClientValid() && send(context, title, content, link, platform.getClientPackage());
        if (!done) {
            openShareSheet(context, title, content, link);
        }
        if (listener instanceof ShareResultListener) {
            if (done) {
                ((ShareResultListener) listener).onShareComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
            } else {
                ((ShareResultListener) listener).onShareFailed();
            }
        }
    }

    private static void openShareSheet(Context context, String title, String content, String link) {
        send(context, title, content, link, null);
    }

    private static boolean send(Context context, String title, String content, String link, String pkg) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content) + (link == null ? "" : "\n" + link));
        send.setPackage(pkg);
        Intent chooser = pkg == null ? Intent.createChooser(send, title) : send;
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            return true;
        } catch (Exception e) {
            Log.w("ShareUtils", "no share target: " + e);
            return false;
        }
    }
}
