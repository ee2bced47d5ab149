// BRIDGE for com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil (libcommon part): only
// formatSsid, trimQuotes and intToIp, which the ping, traceroute and iperf screens call. Delete this file when libcommon brings
// the real WifiUtil into the build.
package com.huawei.acceptance.libcommon.util.wifiutil;

public class WifiUtil {
    /**
     * The SSID without the quotes Android puts around it.
     */
    public static String formatSsid(String ssid) {
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String trimQuotes(String ssid) {
        return formatSsid(ssid);
    }

    /**
     * Dotted form of an address that Android keeps as an int, lowest byte first.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
