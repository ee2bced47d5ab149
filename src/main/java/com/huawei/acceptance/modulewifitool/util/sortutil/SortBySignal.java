package com.huawei.acceptance.modulewifitool.util.sortutil;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Scanned signals, strongest first: -40 sorts before -70.
 */
public class SortBySignal implements Comparator<Signal>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(Signal lhs, Signal rhs) {
        return Integer.compare(rhs.getRssi(), lhs.getRssi());
    }
}
