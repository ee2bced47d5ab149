package unnamed;

import android.net.TrafficStats;

/**
 * Time stamps for request URLs and the device's byte counters the speed tests sample.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long getRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    public static long getTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }
}
