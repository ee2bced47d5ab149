/*
 * Static date helpers that format calendars, dates and epoch milliseconds with given or fixed
 * patterns, parse strings back into dates, and turn durations into localized text. Each call
 * builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.libcommon.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public abstract class DateUtils {

    public static String formatCalendar(Calendar cal, String format) {
        // Pattern letters follow SimpleDateFormat in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(cal.getTime());
    }

    public static String formatTimestamp(long timestamp) {
        // Zero or negative timestamps yield null instead of a formatted epoch; the kk pattern
        // prints hours 1 to 24.
        if (timestamp <= 0) {
            return null;
        }
        return android.text.format.DateFormat.format("yyyy-MM-dd kk:mm:ss", timestamp).toString();
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1, so Sunday maps to 7 and the other days shift down by one,
        // e.g. Monday 2 becomes 1.
        return day == 1 ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static String normalizeDate(String inputDate) {
        inputDate = NetworkUtil.trimWhitespace(inputDate);

        // Input without a dot is returned trimmed. Dotted input is reparsed into the dashed
        // pattern, and if parsing fails every dot is simply replaced with a dash.
        if (!inputDate.contains(".")) {
            return inputDate;
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = inputFormat.parse(inputDate);
            return outputFormat.format(date);
        } catch (ParseException e) {
            return inputDate.replace(".", "-");
        }
    }

    public static String nowDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public static String formatNow(String pattern) {
        // A null or empty pattern falls back to the dotted pattern, unlike nowDateTime and
        // currentDateTime, which use dashes.
        if (NetworkStrings.isNullOrEmpty(pattern)) {
            pattern = "yyyy.MM.dd HH:mm:ss";
        }
        Date date = new Date();
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatMillis(long milliseconds, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(milliseconds));
    }

    public static String currentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public static String formatTimestampPattern(long timestamp, String formatter) {
        if (NetworkStrings.isNullOrEmpty(formatter)) {
            // The default pattern is applied before the timestamp check, which returns null for
            // non-positive input just as formatTimestamp does.
            formatter = "yyyy-MM-dd kk:mm:ss";
        }
        if (timestamp <= 0) {
            return null;
        }
        return android.text.format.DateFormat.format(formatter, timestamp).toString();
    }

    public static String formatDuration(Context context, long milliseconds) {
        // Each unit is taken modulo the next larger one, e.g. 90061000 ms gives 90061 s = 1 day, 1
        // hour, 1 minute, 1 second. Once a larger unit is shown, the smaller units appear even
        // when they are zero.
        long totalSeconds = milliseconds / 1000L;
        long days = totalSeconds / 86400L;
        long hours = (totalSeconds % 86400L) / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;

        if (days > 0) {
            return days + context.getString(R.string.date_days) +
                    hours + context.getString(R.string.date_hours) +
                    minutes + context.getString(R.string.date_minutes) +
                    seconds + context.getString(R.string.date_seconds);
        }
        if (hours > 0) {
            return hours + context.getString(R.string.date_hours) +
                    minutes + context.getString(R.string.date_minutes) +
                    seconds + context.getString(R.string.date_seconds);
        }
        if (minutes > 0) {
            return minutes + context.getString(R.string.date_minutes) +
                    seconds + context.getString(R.string.date_seconds);
        }
        return seconds + context.getString(R.string.date_seconds);
    }

    public static Date parseDate(String value, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // Unparseable input leaves the result null, so callers must check it.
            date = formatter.parse(value);
        } catch (ParseException ignored) {
            // leave null
        }
        return date;
    }

    public static Calendar parseCalendar(String value, String pattern) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            cal.setTime(formatter.parse(value));
        } catch (ParseException e) {
            // On a parse failure the calendar is set to now rather than signalling an error.
            cal.setTimeInMillis(System.currentTimeMillis());
        }
        return cal;
    }
}
