// Stand-in for ShareSDK (MobTech) cn.sharesdk.onekeyshare.OnekeyShare. Sharing is not rebuilt:
// show() hands the image to Android's own share sheet; the share cannot be confirmed, so the
// callback gets onCancel.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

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
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        if (imagePath != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        Intent chooser = Intent.createChooser(send, platform);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            Log.w("OnekeyShare", "no share target: " + e);
        }
        if (callback != null) {
            callback.onCancel(new Platform(platform), Platform.ACTION_SHARE);
        }
    }
}
