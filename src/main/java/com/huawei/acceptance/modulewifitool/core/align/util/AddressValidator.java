package com.huawei.acceptance.modulewifitool.core.align.util;

import java.util.Arrays;

/**
 * Small helpers of the antenna alignment screen: the loss rate of a ping run and the wiping of a
 * password once it is used.
 */
public final class AddressValidator {
    private AddressValidator() {
    }

    /**
     * The share of lost packets in whole percent, e.g. 1 of 3 gives "33%".
     */
    public static String formatLossRate(int lost, int total) {
        return (total > 0 ? lost * 100 / total : 0) + "%";
    }

    public static void clearBytes(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
