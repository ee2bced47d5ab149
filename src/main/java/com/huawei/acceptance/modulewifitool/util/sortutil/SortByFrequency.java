package com.huawei.acceptance.modulewifitool.util.sortutil;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Stored same/adjacent channel signals, strongest first, so the first one is the worst interferer.
 */
public class SortByFrequency implements Comparator<WifiMonitorFrequencySignal>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(WifiMonitorFrequencySignal lhs, WifiMonitorFrequencySignal rhs) {
        return Integer.compare(rhs.getRssi(), lhs.getRssi());
    }
}
