package com.evdanix.app.putonghua.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: the key of the current day (daily practice counters) and date/string conversion.
 */
public class TestKeys {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Key of today, e.g. "20240131"; counters stored under it start again every day. */
    public static String getCurrentKey() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; -1 when the text does not parse. */
    public static long parseMillis(String time) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    public static String formatDate(Date date, DateFormat format) {
        return format.format(date);
    }
}
