package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.List;

/**
 * Builds and finds saved Wi-Fi configurations. Security types as WifiScanHelper gives them: 1 open,
 * 2 WEP, 3 WPA/WPA2.
 */
public class WifiConfigHelper {
    private final WifiManager wifiManager;

    public WifiConfigHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * @param bindBssid 1 ties the configuration to bssid
     */
    public WifiConfiguration createWifiConfiguration(String ssid, String password, int type, String bssid, int bindBssid) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (bindBssid == 1) {
            config.BSSID = bssid;
        }
        if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == 3) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * The saved configuration of the network: matched by SSID when matchBy is 1, by BSSID when it
     * is 2; null when there is none.
     */
    public WifiConfiguration getConfiguredNetwork(String ssid, String bssid, int matchBy) {
        List<WifiConfiguration> configs = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (matchBy == 1 ? WifiUtil.removeQuotes(config.SSID).equals(ssid) : bssid != null && bssid.equals(config.BSSID)) {
                return config;
            }
        }
        return null;
    }
}
