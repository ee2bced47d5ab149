package com.huawei.acceptance.modulewifidialtest.codec;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The AP vendors of the dial test, as the location screen's vendor list holds them: the first
 * row is "please select" (vendor id -1), vendor id n is row n + 1.
 */
public final class VendorConstants {
    /**
     * Vendor names by row (vendor id + 1).
     */
    public static final List<String> VENDOR_NAMES = Collections.unmodifiableList(Arrays.asList("-",
        "Examplecorp", "Cisco", "Aruba", "H3C", "Ruijie", "SUNDRAY", "Ruckus", "Ubiquiti", "TP-Link", "Netgear",
        "Linksys", "D-link", "AVM", "Brocade"));

    /**
     * Row of the vendor list for the vendor name of the vendor (OUI) list, for the connected AP.
     */
    public static final Map<String, Integer> VENDOR_POSITIONS;

    static {
        Map<String, Integer> positions = new HashMap<>();
        positions.put("HUAWEI TECHNOLOGIES CO.,LTD", 1);
        positions.put("Cisco Systems, Inc", 2);
        positions.put("Aruba, a Hewlett Packard Enterprise Company", 3);
        positions.put("New H3C Technologies Co., Ltd", 4);
        positions.put("Ruijie Networks Co.,LTD", 5);
        positions.put("Sundray Technologies Company Limited", 6);
        positions.put("Ruckus Wireless", 7);
        positions.put("Ubiquiti Inc", 8);
        positions.put("TP-LINK TECHNOLOGIES CO.,LTD.", 9);
        positions.put("NETGEAR", 10);
        positions.put("Linksys", 11);
        positions.put("D-Link International", 12);
        positions.put("AVM GmbH", 13);
        positions.put("Brocade Communications Systems LLC", 14);
        VENDOR_POSITIONS = Collections.unmodifiableMap(positions);
    }

    private VendorConstants() {
    }
}
