package com.huawei.acceptance.libcommon.tools;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Finds an AP in a Wi-Fi scan.
 */
public final class ScanLookup {
    private ScanLookup() {
    }

    /**
     * The scan entry of this BSSID (case ignored), or null.
     */
    public static ScanResult findByBssid(String bssid, List<ScanResult> results) {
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
}
