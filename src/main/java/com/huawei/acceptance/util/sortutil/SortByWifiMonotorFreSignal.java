/*
 * Orders WifiMonitorFrequencySignal entries by RSSI in descending order: the larger value returns
 * -1 and goes first, so -45 sorts ahead of -80. Equal values compare as 0 and keep their relative
 * order under a stable sort such as Collections.sort.
 */
package com.huawei.acceptance.util.sortutil;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;

import java.util.Comparator;

/**
 * signal sort
 * 
 */
public class SortByWifiMonotorFreSignal implements Comparator<WifiMonitorFrequencySignal> {
                                                      
    @Override
    public int compare(WifiMonitorFrequencySignal lhs, WifiMonitorFrequencySignal rhs) {
        if (lhs.getRssi() > rhs.getRssi()) {
            return -1;
        } else if (lhs.getRssi() < rhs.getRssi()) {
            return 1;
        } else {
            return 0;
        }
    }
}
