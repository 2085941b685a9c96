/*
 * Turns broadcasts from the home-page video screen into app actions: an integer code in the
 * "broadcastMeun" extra picks login, a register-unlock dialog, a consultation, sharing, or saving
 * watch time. The consultation codes record tracking through one ConsultTracker and a stats event.
 * They use the sub-type held by ClassTypeHolder as the sku unless it is -1, when
 * PthUtils.getSelectedSku() is used instead. The dialog codes show on the activity that
 * ActivityTracker currently holds, so one must have been set there. Codes 7, 8, 9 and any value
 * not matched, including the default 0, take no action.
 */
package com.evdanix.app.putonghua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.activity.areaNew.helper.ClassTypeHolder;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.putonghua.utils.ActivityTracker;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ShareHelper;
import com.evdanix.app.putonghua.utils.XnNotifier;

import duia.duiaapp.login.core.helper.SchemeHelper;
import duia.duiaapp.login.core.view.RegisterUnlockDialog;

/**
 * 首页视频收到广播的广播接收器
 */
public class PTHVideoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int action = intent.getIntExtra("broadcastMeun", 0);
        String position = intent.getStringExtra("position");
        // Built for every broadcast with the current time as its timestamp, though only codes 5, 2
        // and 4 use it.
        ConsultTracker trackUtil = new ConsultTracker("video_index", position, "consult", String.valueOf(System.currentTimeMillis()));
        if (action == 1) {
            PthUtils.sendLoginAction("video_index", "r_video");
        } else if (action == 10 || action == 14) {
            Bundle bundle = new Bundle();
            // Example: a sub-type of 4 puts sku 4; a sub-type of -1 falls back to the selected
            // sku.
            bundle.putInt("sku", ClassTypeHolder.getInstance().getSubType() == -1 ? PthUtils.getSelectedSku() : ClassTypeHolder.getInstance().getSubType());
            bundle.putString("scene", "video_index");
            bundle.putString("position", "r_spbftczc_videoregister");
            // The same bundle goes to SchemeHelper and to the dialog, so both see the same sku,
            // scene and position.
            SchemeHelper.getInstance().setParams(bundle);
            // Code 10 opens the dialog with jump type 102 and code 14 with 101; the bundle is
            // otherwise identical.
            if (action == 10) {
                RegisterUnlockDialog.getInstance().setJumpType(102, bundle).show(ActivityTracker.getInstance().getActivity().getSupportFragmentManager(), null);
            } else {
                RegisterUnlockDialog.getInstance().setJumpType(101, bundle).show(ActivityTracker.getInstance().getActivity().getSupportFragmentManager(), null);
            }

        } else if (action == 5) {
            trackUtil.trackWxTeacher();
            trackUtil.trackConsult();

            // Tracking and the stats event still run when position is empty; only the consultation
            // screen is skipped.
            if (!TextUtils.isEmpty(position))
                XnNotifier.startConsultation(context, "video_index", ClassTypeHolder.getInstance().getSubType() == -1 ? PthUtils.getSelectedSku() : ClassTypeHolder.getInstance().getSubType());

            StatsTracker.onEvent(context, "videoConsult");
        } else if (action == 2) { // 视频列表找老师进行咨询
            trackUtil.trackWxTeacher();
            trackUtil.trackConsult();
            XnNotifier.startConsultation(context, "视频列表咨询", ClassTypeHolder.getInstance().getSubType() == -1 ? PthUtils.getSelectedSku() : ClassTypeHolder.getInstance().getSubType());
            StatsTracker.onEvent(context, "videoConsult");

        } else if (action == 3) {
            ShareHelper.getInstance().shareRemoteContent(context, 5);

        } else if (action == 4) {
            trackUtil.trackWxTeacher();
            trackUtil.trackConsult();
            StatsTracker.onEvent(context, "videoConsult");
            XnNotifier.startConsultation(context, "视频报班咨询", ClassTypeHolder.getInstance().getSubType() == -1 ? PthUtils.getSelectedSku() : ClassTypeHolder.getInstance().getSubType());
        } else if (action == 9 || action == 8 || action == 7) {
            // 这几种广播不做处理
        } else if (action == 15) {
            // The key is the selected sku followed by "videoWatchTime", e.g. sku 3 gives
            // "3videoWatchTime"; a missing "videoWatchTIme" extra stores 0. This uses the selected
            // sku, not the ClassTypeHolder sub-type.
            PrefsHelper.setInt(context, PthUtils.getSelectedSku() + "videoWatchTime", intent.getIntExtra("videoWatchTIme", 0));
        }
    }

}
