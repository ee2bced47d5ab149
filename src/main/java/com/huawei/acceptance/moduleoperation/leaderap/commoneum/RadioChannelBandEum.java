/*
 * Maps channelBand string values used in RPC data to channel widths taken from WiFiWidth, and
 * turns a string back into a width by a linear search over the constants.
 */
package com.huawei.acceptance.moduleoperation.leaderap.commoneum;

import com.huawei.acceptance.libcommon.util.wifiutil.WiFiWidth;

/**
 * @Description 无线信道带宽模式（RPC）
 * @see com.huawei.acceptance.libcommon.util.wifiutil.WiFiWidth
 **/
public enum RadioChannelBandEum {
    BANDWIDTH_TWENTY("1", WiFiWidth.MHZ_TWENTY.getFrequencyWidth()),
    /**
     * The plus and minus forty-megahertz variants share one width, so the width alone cannot tell
     * them apart.
     */
    BANDWIDTH_FORTY_PLUS("2", WiFiWidth.MHZ_FORTY.getFrequencyWidth()),
    BANDWIDTH_FORTY_MINUS("3", WiFiWidth.MHZ_FORTY.getFrequencyWidth()),
    BANDWIDTH_EIGHTY("4", WiFiWidth.MHZ_EIGHTY.getFrequencyWidth()),
    BANDWIDTH_ONE_HUNDRED_SIXTY("5", WiFiWidth.MHZ_ONE_HUNDRED_SIXTY.getFrequencyWidth()),
    /**
     * Value "6" yields the same width as "5", so going from width back to a constant is ambiguous.
     */
    BANDWIDTH_DOUBLE_EIGHTY("6", WiFiWidth.MHZ_ONE_HUNDRED_SIXTY.getFrequencyWidth()),;

    /**
     * RPC中channelBand参数的取值
     */
    private final String mibValue;
    /**
     * wifi mib的频宽值
     */
    private final int bandwidth;

    RadioChannelBandEum(String mibValue, int bandwidth) {
        this.mibValue = mibValue;
        this.bandwidth = bandwidth;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public String getMibValue() {
        return mibValue;
    }

    /**
     * Returns the width of the first constant whose string matches exactly. An unmatched or null
     * argument returns 0, because equals is called on the constant's string, not on the argument.
     */
    public static int convertChannelBand(String mibValue) {
        for (RadioChannelBandEum channelBand : RadioChannelBandEum.values()) {
            if (channelBand.getMibValue().equals(mibValue)) {
                return channelBand.getBandwidth();
            }
        }
        return 0;
    }
}
