/*
 * Formats timestamps as strings and derives numbers from dates and clock times for course
 * scheduling. Every formatter goes through format(), and getYear and getMonthDayIndex parse fields
 * back out of the yyyy-MM-dd string. The PublicCourseItem helpers join a course's start date with
 * its start or end clock time and pass the text to TestKeys.parseMillis.
 */
package com.evdanix.app.putonghua.activity.areaNew.util;

import com.evdanix.app.putonghua.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.putonghua.utils.TestKeys;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class DateUtils {
    /**
     * 格式化到月日，传入的是时间戳
     * @param millis 时间戳
     * @return 日期串
     */
    public static String formatMonthDay(long millis){
        return format(millis, "MM月dd日");
    }

    /**
     * 格式化成时分，传入的是时间戳
     * @param millis 时间戳
     * @return 时间串
     */
    public static String formatTime(long millis){
        return format(millis, "HH:mm");
    }

    /**
     * 格式化成yyyy-MM-dd格式，传入的是时间戳
     * @param millis 时间戳
     * @return 时间串
     */
    public static String formatDate(long millis){
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * 按照自定义格式进行格式化，传入的是时间戳
     * @param millis 时间戳
     * @param pattern 格式
     * @return 时间或日期串
     */
    public static String formatWithPattern(long millis, String pattern){
        return format(millis, pattern);
    }

    public static long now(){
        return System.currentTimeMillis();
    }

    private static String format(long millis,String pattern){
        // A new formatter is built on each call with the device's default locale and time zone, so
        // the results change with those settings.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(millis);
    }

    public static long minutesBetween(String time0, String time1) {
        int hour0 = Integer.valueOf(time0.substring(0, time0.indexOf(":")));
        int minute0 = Integer.valueOf(time0.substring(time0.indexOf(":") + 1));
        // Counts minutes since midnight: "09:30" gives 570 and "11:05" gives 665, so the result is
        // 95. An earlier time1 such as "08:00" gives a negative result.
        long all0 = hour0 * 60 + minute0;
        int hour1 = Integer.valueOf(time1.substring(0, time1.indexOf(":")));
        int minute1 = Integer.valueOf(time1.substring(time1.indexOf(":") + 1));
        long all1 = hour1 * 60 + minute1;
        return all1 - all0;
    }

    /**
     * 计算两个时间的差
     * @param time0 被减
     * @param time1 减数
     * @return 结果
     */
    public static long difference(long time0, long time1) {
        return time0-time1;
    }

    /**
     * 获取年份
     * @param time 时间戳
     * @return 年
     */
    public static int getYear(long time){
        String timeStr = formatDate(time);
        // The first four characters of the yyyy-MM-dd form are the year.
        return Integer.valueOf(timeStr.substring(0,4));
    }

    /**
     * 获取月日组合（mm*30+dd）
     * @param time 时间戳
     * @return 索引
     */
    public static int getMonthDayIndex(long time){
        String timeStr = formatDate(time);
        int m = Integer.valueOf(timeStr.substring(5,7));
        int d = Integer.valueOf(timeStr.substring(8));
        // The index is the month times 30 plus the day, so March 5 gives 3*30+5 = 95.
        return m*30+d;
    }

    public static long getEndMillis(PublicCourseItem item){
        String day = formatWithPattern(item.getStartDate(),"yyyy-MM-dd");
        String endTime = item.getEndTime();
        // With the start date formatted to its day and an end time such as "19:30", the text
        // becomes that day followed by " 19:30:00".
        String times = day+" "+endTime+":00";
        return TestKeys.parseMillis(times);
    }

    public static long getStartMillis(PublicCourseItem item){
        String day = formatWithPattern(item.getStartDate(),"yyyy-MM-dd");
        String endTime = item.getStartTime();
        String times = day+" "+endTime+":00";
        return TestKeys.parseMillis(times);
    }

}
