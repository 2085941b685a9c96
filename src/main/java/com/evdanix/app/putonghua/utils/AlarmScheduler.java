/*
 * Schedules the app's ".launchnotify" reminder broadcasts with AlarmManager. One is a reminder at
 * local noon on the next day (request code 1, tag "today") and one is seven days out at 19:30
 * (request code 2, tag "7day_N"). Target times and a week counter are kept in PrefsHelper, so
 * rescheduleAll can re-arm or replace them. initAlarm and cancelAlarm store the AlarmManager and
 * PendingIntent in static fields that setupAlarm then reads, so each schedule must build its
 * intent before arming it.
 */
package com.evdanix.app.putonghua.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.TimeUtils;
import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;

public class AlarmScheduler {
    private static AlarmScheduler instance = null;
    /**
     * Shared by every call; the last initAlarm or cancelAlarm decides which PendingIntent
     * setupAlarm arms.
     */
    public static AlarmManager alarmManager;
    public static PendingIntent pendingIntent;
    private Context context;

    private AlarmScheduler(Context context) {
        this.context = context.getApplicationContext();/*避免内存泄露*/
    }

    /**
     * The first caller's context is kept; later arguments are ignored.
     */
    public static AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            /*防止多线程并发*/
            synchronized (AlarmScheduler.class) {
                if (instance == null) {
                    instance = new AlarmScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param action      发过来的 Intent 广播的 action
     * @param tag         tag参数
     * @param requestCode 区别 PendingIntent
     */
    public void initAlarm(String action, String tag, int requestCode) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The action is the package name plus the suffix, e.g. ".launchnotify", so the receiver
        // must listen for that full string. FLAG_CANCEL_CURRENT replaces any pending intent with
        // the same request code, so the new tag extra takes effect.
        Intent intent = new Intent(context.getPackageName() + action);
        intent.putExtra("tag", tag);
        pendingIntent = PendingIntent.getBroadcast(
                context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 取消通知
     *
     * @param requestCode 对应设置时候的 requestCode
     */
    public void cancelAlarm(int requestCode) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The tag extra is left out: AlarmManager.cancel matches intents with filterEquals, which
        // ignores extras. This call also replaces the static pendingIntent, so initAlarm must run
        // again before the next setupAlarm.
        Intent intent = new Intent(context.getPackageName() + ".launchnotify");
        pendingIntent = PendingIntent.getBroadcast(
                context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * 设置通知
     */
    @SuppressLint("NewApi")
    public void setupAlarm(long triggerAtMillis) {
        if (alarmManager == null)
            Log.e(getClass().getSimpleName(), "在调用setupAlarm前需先调用createAlarmManager");
        else {
            // API 23 and up use setExactAndAllowWhileIdle so the alarm can fire during Doze. API
            // 19 to 22 need setExact because plain set is inexact from 19. Older versions use set,
            // which is exact there.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        }
    }


    /**
     * 当天通知
     */
    public void scheduleTodayAlarm() {
        initAlarm(".launchnotify", "today", 1);
        // Schedule the alarm!
        long millis = System.currentTimeMillis();
        // Example in UTC+8 (offset 28,800,000): now = 190,800,000 ms, two days plus 5 h UTC.
        // Adding a day gives 277,200,000, flooring to a whole day gives 259,200,000, and adding 12
        // h then subtracting the offset gives 273,600,000, which is 12:00 local the next day.
        // These int products stay far below the int limit.
        long nextLongZeroMillis = millis + 24 * 60 * 60 * 1000;
        long nextZeroMillis = nextLongZeroMillis - nextLongZeroMillis % (24 * 60 * 60 * 1000);
        long oneMillisTime = nextZeroMillis + 12 * 60 * 60 * 1000 - getTimeZoneOffset();
        Log.e(getClass().getSimpleName(), "today targetDate:" + TimeUtils.date2String(TimeUtils.millis2Date(oneMillisTime)));
        setupAlarm(oneMillisTime);
        // Only the first computed time is persisted; saveTodayTime ignores later values once a
        // nonzero one is stored.
        saveTodayTime(oneMillisTime);
    }

    /**
     * 设置当天通知时间
     */
    public void scheduleTodayAt(long timeMillis){
        initAlarm(".launchnotify", "today",1);
        setupAlarm(timeMillis);
    }

    /**
     * 一周通知
     */
    public void scheduleWeekAlarm() {
        // The tag uses the count plus one because the counter is raised only after arming.
        // scheduleWeekAt reads the already-raised count and so rebuilds the same tag.
        initAlarm(".launchnotify", "7day_" + (getWeekNotifyCount() + 1), 2);
        // Schedule the alarm!
        long millis = System.currentTimeMillis();
        // Seven days is 604,800,000 ms, still within int range. As in scheduleTodayAlarm, the day
        // is floored, then 19.5 h (70,200,000 ms) is added and the zone offset subtracted.
        long nextLongZeroMillis = millis + 7 * 24 * 60 * 60 * 1000;
        long nextZeroMillis = nextLongZeroMillis - nextLongZeroMillis % (24 * 60 * 60 * 1000);
        long oneMillisTime = nextZeroMillis + 19 * 60 * 60 * 1000 + 30* 60 * 1000 - getTimeZoneOffset();
        Log.e(getClass().getSimpleName(), "7day targetDate:" + TimeUtils.date2String(TimeUtils.millis2Date(oneMillisTime)));

        setupAlarm(oneMillisTime);
        saveWeekTime(oneMillisTime);
        incrementWeekNotifyCount();
    }

    /**
     * 设置一周通知通知时间
     */
    public void scheduleWeekAt(long timeMillis){
        initAlarm(".launchnotify", "7day_" + getWeekNotifyCount(), 2);
        setupAlarm(timeMillis);
    }

    /**
     * 取消提醒
     */
    public void cancelTodayAlarm() {
        cancelAlarm(1);
    }

    /**
     * 根据保存的时间重新设置提醒
     */
    public void rescheduleAll() {
        Log.e("AlarmManagerUtils", "TimeZoneOffset:" + getTimeZoneOffset());
        // Zero means no today time has been stored yet, so one is computed and saved.
        if (getTodayTime() == 0) {
            scheduleTodayAlarm();
        } else {
            // Example: a stored time T is re-armed only while now is earlier than T minus
            // 43,200,000 ms (12 h); from that point on, the today alarm is cancelled instead.
            if (getTodayTime() - 12 * 60 * 60 * 1000 <= System.currentTimeMillis()) {
                cancelTodayAlarm();
            } else {
                scheduleTodayAt(getTodayTime());
            }
        }

        // A future week time is re-armed as is. A past or missing (0) one starts a new seven-day
        // reminder, which raises the counter.
        if (getWeekTime()>System.currentTimeMillis()){
            scheduleWeekAt(getWeekTime());
        }else {
            scheduleWeekAlarm();
        }
    }

    /**
     * Returns Calendar.ZONE_OFFSET, the raw offset from UTC in ms, which leaves out any
     * daylight-saving shift held in DST_OFFSET; e.g. 28,800,000 for UTC+8.
     */
    public int getTimeZoneOffset() {
        Calendar calendar = Calendar.getInstance();
        int ms = calendar.get(Calendar.ZONE_OFFSET);
        calendar.add(Calendar.MILLISECOND, -ms);
        return ms;
    }

    public void saveTodayTime(long time) {
        if (getTodayTime() != 0) return;
        PrefsHelper.setLong(AppContext.getApplication(), "TAG_KEY_TODAY", time);
    }

    public void saveWeekTime(long time) {
        PrefsHelper.setLong(AppContext.getApplication(), "TAG_KEY_7_DAY", time);
    }

    public long getTodayTime() {
        return PrefsHelper.getLong(AppContext.getApplication(), "TAG_KEY_TODAY", 0);
    }

    public long getWeekTime() {
        return PrefsHelper.getLong(AppContext.getApplication(), "TAG_KEY_7_DAY", 0);
    }

    //记录一周提醒的提醒天数
    public long getWeekNotifyCount() {
        return PrefsHelper.getLong(AppContext.getApplication(), "NOTIFY_SET_COUNT_TAG_KEY_7_DAY", 0);
    }

    //累计提醒天数+1
    public void incrementWeekNotifyCount() {
        PrefsHelper.setLong(AppContext.getApplication(), "NOTIFY_SET_COUNT_TAG_KEY_7_DAY", getWeekNotifyCount() + 1);
    }
}
