package com.huawei.acceptance.libcommon.constant;

/**
 * Texts the Wi-Fi screens show for what the phone cannot tell.
 */
public final class Constants {
    /**
     * A BSSID or value that is not known.
     */
    public static final String UNKNOWN_VALUE = "N/A";

    /**
     * The BSSID Android reports while not associated.
     */
    public static final String UNKNOWN_BSSID = "02:00:00:00:00:00";

    /**
     * The SSID Android reports while it cannot tell the network's name.
     */
    public static final String UNKNOWN_SSID = "<unknown ssid>";

    private Constants() {
    }
}
