// BRIDGE for com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil (libcommon part): only
// formatSsid, which the ping and traceroute screens call. Delete this file when libcommon brings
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
}
