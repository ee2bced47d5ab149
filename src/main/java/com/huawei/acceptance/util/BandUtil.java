package com.huawei.acceptance.util;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.huawei.acceptance.util.pingutil.PingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the older roam test: an AP's frequency and signal from a scan, one ping of the
 * walk, and stopping its timer.
 */
public final class BandUtil {
    private static final Pattern LOSS = Pattern.compile("(\\d+(\\.\\d+)?%) packet loss");

    private BandUtil() {
    }

    /**
     * The frequency (MHz) of the scanned AP with this BSSID; 0 when it is not in the scan.
     */
    public static int getFrequency(String bssid, List<ScanResult> results) {
        ScanResult result = find(bssid, results);
        return result == null ? 0 : result.frequency;
    }

    /**
     * The signal (dBm) of the scanned AP with this BSSID; 0 when it is not in the scan.
     */
    public static int getRssi(String bssid, List<ScanResult> results) {
        ScanResult result = find(bssid, results);
        return result == null ? 0 : result.level;
    }

    private static ScanResult find(String bssid, List<ScanResult> results) {
        if (bssid == null || results == null) {
            return null;
        }
        for (ScanResult result : results) {
            if (bssid.equalsIgnoreCase(result.BSSID)) {
                return result;
            }
        }
        return null;
    }

    public static void cancelTimer(Timer timer, TimerTask task) {
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Pings the address: the loss ("0%") when ping reported it, then all that ping printed, one
     * line after another (the callers cut the reply's fields and the statistics out of it).
     */
    public static List<String> ping(Context context, String count, String size, String interval, String address) {
        List<String> lines = PingUtil.ping(count, size, interval, address);
        List<String> result = new ArrayList<>(2);
        for (String line : lines) {
            Matcher loss = LOSS.matcher(line);
            if (loss.find()) {
                result.add(loss.group(1));
            }
        }
        result.add(String.join("\n", lines));
        return result;
    }
}
