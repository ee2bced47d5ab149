// BRIDGE (status part, J11): libcommon's util.wifiutil.WiFiWidth, not yet written there; the
// widths its callers compare with Signal.freBand. Delete when libcommon builds its own.
package com.huawei.acceptance.libcommon.util.wifiutil;

/**
 * Wi-Fi channel widths in MHz.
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
