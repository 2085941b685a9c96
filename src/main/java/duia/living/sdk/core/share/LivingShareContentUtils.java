package duia.living.sdk.core.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.library.share.ShareUtils;

import duia.living.sdk.core.helper.jump.LivingBroadcastElement;

/**
 * Shares the lesson a living room's share broadcast names (title, SKU, class name and link) to the
 * given ShareSDK platform.
 */
public class LivingShareContentUtils {

    public static void onLivingShare(Context context, Intent intent, String platform) {
        String title = intent.getStringExtra(LivingBroadcastElement.BROADCAST_PARAM_SHARE_Title);
        String skuName = intent.getStringExtra(LivingBroadcastElement.BROADCAST_PARAM_SHARE_SKUNAME);
        String className = intent.getStringExtra(LivingBroadcastElement.BROADCAST_PARAM_SHARE_CLASSNAME);
        String url = intent.getStringExtra(LivingBroadcastElement.BROADCAST_PARAM_SHARE_SHAREURL);
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(skuName)) {
            content.append(skuName);
        }
        if (!TextUtils.isEmpty(className)) {
            content.append(content.length() > 0 ? " " : "").append(className);
        }
        ShareUtils.share(context, TextUtils.isEmpty(title) ? platform : title, content.toString(), url, null, platform, null);
    }
}
