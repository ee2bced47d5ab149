/*
 * Finds the connected network's scan result by BSSID and names its security from the capabilities
 * text.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The security of the connected Wi-Fi, from its scan result: WPA3, WPA2, WPA, WEP or OPEN.
 */
public class EncryptionUtils {
    public String getEncryptionType(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        List<ScanResult> results = manager == null ? null : manager.getScanResults();
        if (info == null || results == null) {
            // Returns an empty string when the Wi-Fi service, the connection info or the scan list
            // is missing, and also below when no scan result matches the connected BSSID.
            return "";
        }
        for (ScanResult result : results) {
            if (result.BSSID != null && result.BSSID.equalsIgnoreCase(info.getBSSID())) {
                String caps = result.capabilities == null ? "" : result.capabilities;
                // Order matters because of substrings: "WPA" also matches "WPA2" and "WPA3", so
                // the longer names are tested first. For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP]"
                // gives WPA2, and text with SAE but no "WPA3" gives WPA3.
                for (String type : new String[] {"WPA3", "SAE", "WPA2", "WPA", "WEP"}) {
                    if (caps.contains(type)) {
                        return "SAE".equals(type) ? "WPA3" : type;
                    }
                }
                return "OPEN";
            }
        }
        return "";
    }
}
