/*
 * Each width constant carries its MHz number, which getFrequencyWidth returns; WifiUtil.getWidth
 * picks a constant from a scan's channel width.
 */
package com.huawei.acceptance.libcommon.util.wifiutil;

/**
 * Channel widths of Wi-Fi, in MHz.
 */
public enum WiFiWidth {
    MHZ_TWENTY(20),
    MHZ_FORTY(40),
    MHZ_EIGHTY(80),
    MHZ_ONE_HUNDRED_SIXTY(160),
    MHZ_320MHZ(320);

    private final int frequencyWidth;

    WiFiWidth(int frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    public int getFrequencyWidth() {
        return frequencyWidth;
    }
}
