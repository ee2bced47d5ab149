package com.huawei.acceptance.libcommon.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Link rates (Mbps, as WifiInfo.getLinkSpeed reports them) by channel width (MHz): those of
 * Wi-Fi 6 (802.11ax, one and two streams) and those of Wi-Fi 4 and 5 (802.11n/ac, one and two
 * streams, long and short guard interval). A link rate found only among the first tells an
 * 802.11ax link.
 */
public final class RateConstants {
    public static final Map<Integer, Set<String>> AX_RATE_MAP;

    public static final Map<Integer, Set<String>> NON_AX_RATE_MAP;

    static {
        Map<Integer, Set<String>> ax = new HashMap<>();
        ax.put(20, rates(8, 17, 25, 34, 51, 68, 77, 86, 103, 114, 129, 143, 137, 154, 172, 206, 229, 258, 286));
        ax.put(40, rates(17, 34, 51, 68, 103, 137, 154, 172, 206, 229, 258, 286, 275, 309, 344, 412, 458, 516,
            573));
        ax.put(80, rates(36, 72, 108, 144, 216, 288, 324, 360, 432, 480, 540, 600, 576, 648, 720, 864, 960, 1080,
            1201));
        ax.put(160, rates(72, 144, 216, 288, 432, 576, 648, 720, 864, 960, 1080, 1201, 1152, 1297, 1441, 1729,
            1921, 2161, 2401));
        AX_RATE_MAP = Collections.unmodifiableMap(ax);
        Map<Integer, Set<String>> nonAx = new HashMap<>();
        nonAx.put(20, rates(6, 13, 19, 26, 39, 52, 58, 65, 78, 7, 14, 21, 28, 43, 57, 72, 86, 104, 117, 130, 156,
            115, 144, 173));
        nonAx.put(40, rates(13, 27, 40, 54, 81, 108, 121, 135, 162, 180, 15, 30, 45, 60, 90, 120, 150, 200, 216,
            243, 270, 324, 360, 240, 300, 400));
        nonAx.put(80, rates(29, 58, 87, 117, 175, 234, 263, 292, 351, 390, 32, 65, 97, 130, 195, 260, 325, 433,
            468, 526, 585, 702, 780, 520, 650, 866));
        nonAx.put(160, rates(58, 117, 175, 234, 351, 468, 526, 585, 702, 780, 65, 130, 195, 260, 390, 520, 650,
            866, 936, 1053, 1170, 1404, 1560, 1040, 1300, 1733));
        NON_AX_RATE_MAP = Collections.unmodifiableMap(nonAx);
    }

    private RateConstants() {
    }

    private static Set<String> rates(int... values) {
        Set<String> set = new HashSet<>();
        for (int value : values) {
            set.add(String.valueOf(value));
        }
        return Collections.unmodifiableSet(set);
    }
}
