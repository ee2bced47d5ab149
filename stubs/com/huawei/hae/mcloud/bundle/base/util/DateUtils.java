// Stand-in for the mobile cloud bundle SDK's DateUtils (not in the tree): the current date and
// time as text, and whether such a text lies within a number of days before now.
package com.huawei.hae.mcloud.bundle.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DateUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /** False for a text that is no such date, or more than the days before now. */
    public static boolean isInDateTime(String dateTime, int days) {
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.US).parse(dateTime);
            return System.currentTimeMillis() - date.getTime() <= TimeUnit.DAYS.toMillis(days);
        } catch (ParseException e) {
            return false;
        }
    }
}
