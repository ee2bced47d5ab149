package com.huawei.acceptance.modulestation.utils.format;

import java.util.Locale;

/**
 * Rates (bit/s) and amounts of traffic (bytes) in the unit that suits them, with two decimals.
 */
public final class TrafficFormatter {
    private static final String[] RATE_UNITS = {"bps", "Kbps", "Mbps", "Gbps"};

    private static final String[] FLOW_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private TrafficFormatter() {
    }

    /**
     * E.g. 69206016 gives "69.21 Mbps".
     */
    public static String formatRate(long bitsPerSecond) {
        return scale(bitsPerSecond, 1000, RATE_UNITS);
    }

    /**
     * E.g. 1536 gives "1.50 KB"; null gives "0 B".
     */
    public static String formatFlow(Long bytes) {
        return bytes == null ? "0 B" : scale(bytes, 1024, FLOW_UNITS);
    }

    private static String scale(long value, int step, String[] units) {
        double amount = value;
        int unit = 0;
        while (amount >= step && unit < units.length - 1) {
            amount /= step;
            unit++;
        }
        return unit == 0 ? value + " " + units[0] : String.format(Locale.ROOT, "%.2f %s", amount, units[unit]);
    }
}
