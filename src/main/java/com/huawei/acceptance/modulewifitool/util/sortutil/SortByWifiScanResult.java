package com.huawei.acceptance.modulewifitool.util.sortutil;

import java.util.Comparator;

import unnamed.WifiItem;

/**
 * Orders scan items by their level, which WifiItem keeps as priority: ascending, so -70 sorts
 * before -50, as the older copy of this comparator does.
 */
public class SortByWifiScanResult implements Comparator<WifiItem> {
    @Override
    public int compare(WifiItem lhs, WifiItem rhs) {
        return Integer.compare(lhs.getPriority(), rhs.getPriority());
    }
}
