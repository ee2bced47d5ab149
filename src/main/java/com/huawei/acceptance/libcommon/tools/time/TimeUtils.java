package com.huawei.acceptance.libcommon.tools.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times and compares the "yyyy-MM-dd HH:mm:ss" times that the controller sends.
 */
public final class TimeUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String getCurrentTime(String pattern) {
        return format(new Date(), pattern);
    }

    public static String getCurrentTime() {
        return getCurrentTime(DATE_TIME);
    }

    /**
     * Milliseconds from the first time to the second, positive when the second is later; 0 when
     * either cannot be read.
     */
    public static long compareTime(String first, String second) {
        return diffMillis(first, second, DATE_TIME);
    }

    /**
     * Milliseconds from the first time to the second, both written in the pattern; 0 when either
     * cannot be read.
     */
    public static long diffMillis(String first, String second, String pattern) {
        if (first == null || second == null) {
            return 0L;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        try {
            return format.parse(second).getTime() - format.parse(first).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * The start of the period ("day", "week" or "month"; any other as a day) that ends at end: in
     * milliseconds, or in seconds when inMillis is false, as end is.
     */
    public static long getBeginTime(long end, boolean inMillis, String period) {
        long days = "week".equals(period) ? 7 : "month".equals(period) ? 30 : 1;
        return end - days * 24 * 3600 * (inMillis ? 1000L : 1L);
    }

    public static long diffMillis(String first, String second) {
        return compareTime(first, second);
    }
}
