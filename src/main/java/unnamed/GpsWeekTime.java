/*
 * Converts a UTC millisecond timestamp once, at construction, into GPS seconds, the week inside a
 * 1024-week cycle, the cycle count and the second within the week; the getters only read those
 * stored results.
 */
package unnamed;

import java.util.Locale;

/**
 * GPS周秒表示时间
 */

public class GpsWeekTime {
    private int weekNumber; // gps周
    private int weekCycle; // gps周期
    private long gpsSeconds; // gps总秒数
    private int weekSecond; // 周秒

    public GpsWeekTime(long utcTime) {
        computeWeek(utcTime);
    }

    private void computeWeek(long utcTime) {
        // 由UTC毫秒换算为GPS纪元起的秒数，并加上闰秒差
        gpsSeconds = (utcTime / 1000 - 315964800L + 18);
        // Example: gpsSeconds 1300000 gives weekSecond 90400 and weekNumber 2; negative input
        // gives negative results because Java's % keeps the dividend's sign.
        weekSecond = (int) (gpsSeconds % 604800L);
        weekNumber = (int) (gpsSeconds / 604800L);

        // 周期(GPS每1024周一周期)
        weekCycle = weekNumber / 1024;
        // For example week 2300 becomes cycle 2, week 252.
        weekNumber = weekNumber % 1024;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public int getWeekCycle() {
        return weekCycle;
    }

    public long getGpsSeconds() {
        return gpsSeconds;
    }

    public int getWeekSecond() {
        return weekSecond;
    }

    public int getDayStartSecond() {
        // Rounds down to the start of the day within the week: 90400 becomes 86400.
        return weekSecond / 86400 * 86400;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "weekRound: %d weekNumber = %d weekSecond: %d", weekCycle, weekNumber,
                weekSecond);
    }
}
