package unnamed;

import android.net.TrafficStats;

/**
 * Byte counters and the time stamp the speed test uses.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * Bytes received by the device since boot.
     */
    public static long getRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * Bytes sent by the device since boot.
     */
    public static long getTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * The current time in milliseconds, appended to request URLs so no cache answers them.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
