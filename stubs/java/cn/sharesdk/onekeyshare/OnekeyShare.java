// Stand-in for ShareSDK (MobTech) cn.sharesdk.onekeyshare.OnekeyShare. Sharing is not rebuilt:
// show() hands the image to the platform's own app (WeChat for the Moments) with a plain send
// intent, which Android records, and tells the callback it is done; without that app the share
// fails, as ShareSDK's does.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private String imagePath;
    private String platform;
    private PlatformActionListener callback;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform target = new Platform(platform);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        if (imagePath != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        send.setPackage(target.getClientPackage());
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Throwable failure = null;
        if (!target.isClientValid()) {
            failure = new IllegalStateException(platform + ": the app is not installed");
        } else {
            try {
                context.startActivity(send);
            } catch (Exception e) {
                failure = e;
            }
        }
        if (callback != null) {
            if (failure == null) {
                callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
            } else {
                callback.onError(target, Platform.ACTION_SHARE, failure);
            }
        }
    }
}
