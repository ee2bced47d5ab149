/*
 * Sorts Wi-Fi scan results by signal level, highest first.
 */
package com.huawei.acceptance.modulewifitool.core.align.util;

import android.net.wifi.ScanResult;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders scanned networks strongest first.
 */
public class ScanResultComparator implements Comparator<ScanResult>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(ScanResult lhs, ScanResult rhs) {
        // Swapping rhs and lhs gives descending order, so -40 dBm comes before -70 dBm.
        return Integer.compare(rhs.level, lhs.level);
    }
}
