package com.evdanix.app.putonghua.utils;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.XNSDKListener;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.activity.areaNew.helper.SkuXiaonengHelper;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.bean.PTHXNStickMsg;
import com.evdanix.onlineconfig.core.OnlineConfigManager;
import com.evdanix.xn.XNChatManager;

import org.greenrobot.eventbus.EventBus;

public class XnNotifier implements XNSDKListener {
    private long[] vibratePattern = {100, 200, 100, 200};
    private Context context;
    private static XnNotifier instance;

    private XnNotifier(Context context) {
        this.context = context;
    }

    public static XnNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new XnNotifier(context.getApplicationContext());
        }
        return instance;
    }

    public static void startConsultation(Context context, String update) {
        StatsTracker.onEvent(context, "total_zixun");
        XNChatManager.setChatType(0);
        AppHelper.setConsultSource("报班咨询");
        XNChatManager.setSource(update);
        XNChatManager.openChat(context);
        getInstance(context).postNoticeEvent();
    }

    public static void startConsultation(Context context, String update, int skuId) {
        startConsultation(context, update, SkuXiaonengHelper.getInstance().getXiaonengId(skuId));
    }

    public static void startConsultation(Context context,
                                         String update, String sku) {
        StatsTracker.onEvent(context, "total_zixun");
        XNChatManager.setChatType(0);
        AppHelper.setConsultSource("报班咨询", sku);
        XNChatManager.setSource(update);
        XNChatManager.openChat(context);
        getInstance(context).postNoticeEvent();
    }

    /**
     * 小能SDK新消息广播
     */
    private void sendUnreadBroadcast(int count) {
        Intent intentXN = new Intent();
        intentXN.setAction(context.getPackageName() + ".livingsdk.action.xntips");
        intentXN.putExtra("total", count);//未读消息数
        context.sendBroadcast(intentXN);
        vibrateAndRing(context);
    }

    /**
     * 振动和铃声
     */
    private void vibrateAndRing(Context context) {
        Vibrator myVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (myVibrator != null) {
            myVibrator.vibrate(vibratePattern, -1);
            Uri alert = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, alert);
            // No ringtone is had when the device has no notification sound.
            if (r != null) {
                r.play();
            }
        }
    }

    @Override
    public void onChatMsg(boolean isSystemMsg, String uid, String content,
                          String urlStr, long time, boolean read, int type,
                          String gid) {
    }

    @Override
    public void onUnReadMsg(String uid, String content, String urlStr,
                            int type) {
        if (type > 0) {
            sendUnreadBroadcast(type);
            postUnreadEvent(type > 0 ? type : 1);
        }
    }

    @Override
    public void onClickUrlorEmailorNumber(int i, String s) {
    }

    @Override
    public void onClickMatchedStr(String s, String s1) {
    }

    @Override
    public void onClickShowGoods(int i, int i1, String s, String s1, String s2,
                                 String s3, String s4, String s5) {
    }

    @Override
    public void onError(int i) {
    }

    /**
     * 未读消息EventBus通知
     */
    private void postUnreadEvent(int code) {
        PTHXNStickMsg msg = new PTHXNStickMsg();
        msg.eventCode = RequestCodes.xnUnreadEventCode;
        msg.obj = code;
        removeStickyEvent();
        EventBus.getDefault().postSticky(msg);

        saveLastNoticeDate();
    }

    /**
     * 咨询入口EventBus通知
     */
    private void postNoticeEvent() {
        PTHXNStickMsg msg = new PTHXNStickMsg();
        msg.eventCode = RequestCodes.xnNoticeEventCode;
        removeStickyEvent();
        EventBus.getDefault().postSticky(msg);
    }

    private void removeStickyEvent() {
        EventBus.getDefault().removeStickyEvent(PTHXNStickMsg.class);
    }

    public void checkForcedXnNotice() {
        String forceXn = OnlineConfigManager.getInstance().getConfig(PTHAppLike.getInstance(),
                "forceXn");
        if (TextUtils.isEmpty(forceXn) || !forceXn.contains("true") || PthUtils.getLaunchCount(context)<=1) {
            return;
        }

        PTHXNStickMsg msg = EventBus.getDefault().getStickyEvent(PTHXNStickMsg.class);
        if (msg != null && msg.eventCode == RequestCodes.xnUnreadEventCode) {
            return;
        }

        // 是否新的一天
        boolean isNewDay = isNewDaySinceNotice();
        if (isNewDay) {
            postUnreadEvent(1);
        }
    }

    /**
     * 缓存提示日期
     */
    private void saveLastNoticeDate() {
        PrefsHelper.setLong(AppContext.get(), "xn_false_msg_date_key", System.currentTimeMillis());
    }

    /**
     * 上次的提示日期
     */
    private long getLastNoticeDate() {
        return PrefsHelper.getLong(AppContext.get(), "xn_false_msg_date_key", 0L);
    }

    /**
     * 是否新的一天
     */
    private boolean isNewDaySinceNotice() {
        long time24 = 24 * 60 * 60 * 1000;

        long now = System.currentTimeMillis();
        long last = getLastNoticeDate();

        long nowDay = now / time24;
        long lastDay = last / time24;

        return nowDay != lastDay;
    }
}
