package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CapabilitiesTestResult;

import java.util.List;

/**
 * Encryption item of the Wi-Fi monitor: reads the connected access point's capabilities from the
 * scan and sorts them into 0 open, 1 WEP, 2 WPA/WPA2 personal, 3 WPA3 (SAE) or 4 enterprise (EAP).
 * WEP scores 60, every other type 100; without a connection the result fails with score 0.
 */
public class CapabilitiesLoader {
    public CapabilitiesTestResult load(Context context) {
        CapabilitiesTestResult result = new CapabilitiesTestResult();
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String capabilities = null;
        if (info != null && !TextUtils.isEmpty(info.getBSSID())) {
            List<ScanResult> scan = manager.getScanResults();
            for (int i = 0; scan != null && i < scan.size() && capabilities == null; i++) {
                if (info.getBSSID().equalsIgnoreCase(scan.get(i).BSSID)) {
                    capabilities = scan.get(i).capabilities;
                }
            }
        }
        if (capabilities == null) {
            result.setSuccess(false);
            result.setCapabilities("");
            result.setWifiType(0);
            result.setScore(0);
            return result;
        }
        int type = wifiType(capabilities);
        result.setSuccess(true);
        result.setCapabilities(capabilities);
        result.setWifiType(type);
        result.setScore(type == 1 ? 60 : 100);
        return result;
    }

    private static int wifiType(String capabilities) {
        if (capabilities.contains("EAP")) {
            return 4;
        }
        if (capabilities.contains("SAE")) {
            return 3;
        }
        if (capabilities.contains("WPA")) {
            return 2;
        }
        return capabilities.contains("WEP") ? 1 : 0;
    }
}
