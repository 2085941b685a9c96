/*
 * Handles scheduled launch-reminder alarms identified by the intent's tag extra. A tag containing
 * "7day" re-arms the weekly alarm, posts one of two reminders chosen by the number after the first
 * underscore, and then reschedules all alarms. A tag of "today" posts a single reminder. Each
 * reminder is a notification that opens WelcomeActivity.
 */
package com.evdanix.app.putonghua.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.welcome.WelcomeActivity;
import com.evdanix.app.putonghua.utils.AlarmScheduler;
import com.evdanix.app.putonghua.utils.AppContext;
import com.tencent.mars.xlog.Log;

import java.util.Date;

public class LaunchNotifyAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String tag = intent.getStringExtra("tag");
            Log.e("LaunchNotifyAlarmReceiver","Tag:"+tag);
            Log.e("LaunchNotifyAlarmReceiver","Date:"+TimeUtils.date2String(new Date()));
            // Example: tag "7day_1" splits to ["7day", "1"] and shows the first message, while
            // "7day_2" shows the second. A tag with no underscore or a non-numeric second part
            // throws and is caught below, after the weekly alarm is already scheduled.
            if(!TextUtils.isEmpty(tag)&&tag.contains("7day")){
                AlarmScheduler.getInstance(AppContext.getApplication()).scheduleWeekAlarm();
                if(Integer.parseInt(tag.split("_")[1])==1){
                    // The current time cast to int serves as the notification id, so successive
                    // reminders usually get different ids and do not replace each other.
                    showLaunchNotification(context,"hi，学普通话就得大声喊出来",(int) System.currentTimeMillis());
                }else{
                    showLaunchNotification(context,"小伙伴们普通话都考了一级甲等，秘密就在这里...",(int) System.currentTimeMillis());
                }
               Thread.sleep(1);
                AlarmScheduler.getInstance(context).rescheduleAll();

            }else if("today".equals(tag)){
                showLaunchNotification(context,"最遥远的距离是你在我面前，我却不知道你在说什么...",(int) System.currentTimeMillis());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示启动提醒通知
     */
    public void showLaunchNotification(Context appContext, String title, int nid) {
        NotificationManager notifyManager = (NotificationManager) AppContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent();
        intent.setClass(appContext, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 with FLAG_UPDATE_CURRENT means every reminder shares one PendingIntent,
        // updated in place, which opens WelcomeActivity in a new task.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        // M and later use the support builder, and JELLY_BEAN through LOLLIPOP_MR1 use the
        // platform builder. Both set maximum priority, default sound, vibration and lights, and
        // auto-cancel on tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notification = new NotificationCompat.Builder(appContext).setContentTitle(title).setContentText(appContext.getString(R.string.pth_notify_launch_content)).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setPriority(Notification.PRIORITY_MAX).setDefaults(Notification.DEFAULT_ALL).build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            notification = new Notification.Builder(appContext).setContentTitle(title).setContentText(appContext.getString(R.string.pth_notify_launch_content)).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).setPriority(Notification.PRIORITY_MAX).setDefaults(Notification.DEFAULT_ALL).build();
        }

        if (notifyManager != null) {
            notifyManager.notify(nid, notification);
        }
    }
}
