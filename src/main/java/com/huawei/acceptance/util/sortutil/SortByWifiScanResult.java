/*
 * Orders WifiScanResult entries by level in ascending order when both are non-null, so -80 sorts
 * before -50 and equal levels give 0. If either argument is null, the result stays -1 and the left
 * operand ranks first.
 */
package com.huawei.acceptance.util.sortutil;

import com.huawei.acceptance.module.searchap.WifiScanResult;

import java.util.Comparator;

/**
 * signal sort
 * 
 */
public class SortByWifiScanResult implements Comparator<WifiScanResult> {
                                                      
    @Override
    public int compare(WifiScanResult lhs, WifiScanResult rhs) {
        int result = -1;
        if (lhs != null && rhs != null) {
           if (lhs.getLevel() > rhs.getLevel()) {
                result = 1;
            } else if (lhs.getLevel() >= rhs.getLevel()) {
                result = 0;
            }
        }

        return result;
    }
}
