// Stand-in for ShareSDK (MobTech) cn.sharesdk.framework.Platform: a named share target, and the
// sign-in at that platform. There is no platform service here: the client counts as valid when its
// app (QQ, WeChat, Weibo) is installed, and showUser answers the device's account (its ANDROID_ID).
// share() hands the text and link to the platform's app with a plain send intent and reports it
// done, or fails when that app is not installed.
package cn.sharesdk.framework;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public void removeAccount(boolean removeCookie) {
        db = null;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** The platform's own app is installed on the device. */
    public boolean isClientValid() {
        try {
            application().getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package of the platform's own app. */
    public String getClientPackage() {
        if ("SinaWeibo".equals(name)) {
            return "com.sina.weibo";
        }
        return "QQ".equals(name) || "QZone".equals(name) ? "com.tencent.mobileqq" : "com.tencent.mm";
    }

    /** Sends the share's title, text and link to the platform's app. */
    public void share(ShareParams sp) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        HashMap<String, Object> p = sp.toMap();
        send.putExtra(Intent.EXTRA_SUBJECT, (String) p.get("title"));
        send.putExtra(Intent.EXTRA_TEXT, p.get("text") + (p.get("url") == null ? "" : " " + p.get("url")));
        send.setPackage(getClientPackage());
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Throwable failure = null;
        if (!isClientValid()) {
            failure = new IllegalStateException(name + ": the app is not installed");
        } else {
            try {
                application().startActivity(send);
            } catch (Exception e) {
                failure = e;
            }
        }
        if (listener != null) {
            if (failure == null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            } else {
                listener.onError(this, ACTION_SHARE, failure);
            }
        }
    }

    /** Signs in and answers the account: the device's ANDROID_ID as the platform user id. */
    public void showUser(String account) {
        String id = Settings.Secure.getString(application().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no account"));
            }
            return;
        }
        db = new PlatformDb(id, name + "用户", null);
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("openid", id);
        data.put("unionid", id);
        data.put("nickname", db.getUserName());
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, data);
        }
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What one share sends. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
