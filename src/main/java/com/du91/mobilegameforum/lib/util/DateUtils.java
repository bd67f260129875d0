package com.du91.mobilegameforum.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps for display.
 */
public final class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        return format(new Date(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * How long ago the time was: under a minute "刚刚", then minutes and hours; a day or more ago,
     * and any time in the future, gives the date and time.
     */
    public static String formatTime(long millis) {
        long diff = now() - millis;
        if (diff < 0 || diff >= DAY) {
            return formatDateTime(millis);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        return (diff / HOUR) + "小时前";
    }
}
