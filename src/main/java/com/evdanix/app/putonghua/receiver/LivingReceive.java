/*
 * Receives broadcasts from the live-streaming SDK and acts on them by action. Share requests go to
 * LivingShareContentUtils with the matching QQ, QZone, WeChat or Moments platform name.
 * Consultation requests are tracked and open a chat. Login and register requests open those
 * screens with live context, and playback-progress reports show a toast. Null intents, empty
 * actions and unknown actions are ignored, and the location extra feeds the consult, login and
 * register paths.
 */
package com.evdanix.app.putonghua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.XnNotifier;

import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.share.LivingShareContentUtils;
import duia.living.sdk.core.utils.tongji.LivingTongjiUtil;

public class LivingReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //直播相关广播Receive
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        intent.getStringExtra("show_Type");
        intent.getStringExtra("screen_Type");
        String location = intent.getStringExtra("location");
        switch (intent.getAction()) {
            case "duia.living.outside.SHARE_QQ"://qq分享
                LivingShareContentUtils.onLivingShare(context, intent, QQ.NAME);
                break;
            case "duia.living.outside.SHARE_WECHAT"://好友分享
                LivingShareContentUtils.onLivingShare(context, intent, Wechat.NAME);
                break;
            case "duia.living.outside.SHARE_QZONE"://Q空间分享
                LivingShareContentUtils.onLivingShare(context, intent, QZone.NAME);
                break;
            case "duia.living.outside.SHARE_FRIENDCIRCLE"://朋友圈分享
                LivingShareContentUtils.onLivingShare(context, intent, WechatMoments.NAME);
                break;
            case "duia.living.outside.JUMP_CONSULTATION":
                handleConsultJump(context, location);
                break;
            case "duia.living.outside.JUMP_LOGIN":
                // Login and register get the same scheme bundle: the live data's sku, the live
                // scene, a statistics position derived from location ("other" when empty), a
                // from_living marker and the raw location.
                Intent intent1 = new Intent(ApplicationsHelper.context(), LoginActivity.class);
                Bundle bundle = new Bundle();
                intent1.putExtra("scheme", bundle);
                bundle.putInt("sku", LVDataTransfer.getInstance().getLvData().skuID);
                bundle.putString("scene", LivingConstant.scene);
                bundle.putString("position", LivingTongjiUtil.getLivingToLoginPos(TextUtils.isEmpty(location) ? "other" : location));
                bundle.putString("from_living", "from_living");
                bundle.putString("location", location);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The screen is started only when some activity resolves the intent, which avoids
                // ActivityNotFoundException.
                if (intent1.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent1);
                }
                break;
            case "duia.living.outside.JUMP_REGISTER":
                Intent intent2 = new Intent(ApplicationsHelper.context(), RegisterActivity.class);
                Bundle bundle2 = new Bundle();
                intent2.putExtra("scheme", bundle2);
                bundle2.putInt("sku", LVDataTransfer.getInstance().getLvData().skuID);
                bundle2.putString("scene", LivingConstant.scene);
                bundle2.putString("position", LivingTongjiUtil.getLivingToLoginPos(TextUtils.isEmpty(location) ? "other" : location));
                bundle2.putString("from_living", "from_living");
                bundle2.putString("location", location);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent2);
                }
                break;

            case "duia.living.outside.SEEOUT_RECORD":
                int watchProgress = intent.getIntExtra("watchProgress",-1);
                int isFinish = intent.getIntExtra("isFinish",-1);
                // Only isFinish 0 reads as not finished. Any other value, including the -1 default
                // when the extra is absent, shows as finished.
                Toast.makeText(context,"播放进度:"+watchProgress+" - "+(isFinish==0?"未播放完":"已播放完"),Toast.LENGTH_SHORT).show();
                break;
            case "duia.living.outside.SEEOUT_LIVING":
                int watchProgressL = intent.getIntExtra("watchProgress",-1);
                int isFinishL = intent.getIntExtra("isFinish",-1);
                Toast.makeText(context,"播放进度:"+watchProgressL+" - "+(isFinishL==0?"未播放完":"已播放完"),Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Logs a livingConsult event, then records the consult with the live-page source and the
     * mapped way. Finally it opens the consultation with the current class subtype.
     */
    private void handleConsultJump(Context context, String location) {
        StatsTracker.onEvent(context, "livingConsult");

        String way = mapConsultLocation(location);
        ConsultTracker tracker = new ConsultTracker("liveg_index", way, "consult", String.valueOf(System.currentTimeMillis()));
        tracker.trackWxTeacher();
        tracker.trackConsult();

        XnNotifier.startConsultation(context, "直播咨询", ClassTypeHolder.getInstance().getSubType());

    }

    /**
     * Maps the SDK's location label to a tracking code. An empty location gives null and an
     * unrecognised label gives an empty string. Example: "直播底部" gives c_xzbdbzx_livegconsult.
     */
    private String mapConsultLocation(String location) {
        String way = "";
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        if (location.equals("回放底部")) {
            way = "c_xzbhfdbzx_livegconsult";
        } else if (location.equals("直播底部")) {
            way = "c_xzbdbzx_livegconsult";
        } else if (location.equals("直播横屏咨询")) {
            way = "c_xzbhpzx_livegconsult";
        } else if (location.equals("回放横屏咨询")) {
            way = "c_xzbhfhpzx_livegconsult";
        }
        return way;
    }

}
