/*
 * Orders Signal objects by RSSI in descending order, so a sort puts the strongest reading first.
 * For example, -40 comes before -70, and equal values compare as 0.
 */
package com.huawei.acceptance.util.sortutil;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.util.Comparator;

/**
 * [signal sort] Reverse Order
 * 
 */
public class SortBySignal implements Comparator<Signal> {
    
    @Override
    public int compare(Signal lhs, Signal rhs) {
        if (lhs.getRssi() > rhs.getRssi()) {
            return -1;
        } else if (lhs.getRssi() < rhs.getRssi()) {
            return 1;
        } else {
            return 0;
        }
    }
}
