/*
 * Builds a CapabilitiesTestResult for the current Wi-Fi network from its capabilities string and
 * connection state. The result is a failure, with empty capabilities and zero type and score,
 * unless Wi-Fi is connected or connecting and the connection info has a non-empty SSID. Otherwise
 * the helper's security type sets the score: 60 for type 1 and 100 for any other type.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CapabilitiesTestResult;
import unnamed.NetworkStrings;
import unnamed.WifiScanHelper;

public class CapabilitiesManager {

    public CapabilitiesTestResult getCapabilitiesTestResult(Context context) {
        WifiScanHelper mWifiConnect = new WifiScanHelper(context);
        // Read before the connection check, so it is fetched even when the result turns out to be
        // a failure.
        String capabilities = mWifiConnect.getCurrentCapabilities();
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo infos = manager.getConnectionInfo();
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connecting counts as connected here, so a network still joining can pass.
        boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        CapabilitiesTestResult capabilitiesResult = new CapabilitiesTestResult();
        if (!wifi || infos == null || NetworkStrings.isNullOrEmpty(infos.getSSID())) {
            capabilitiesResult.setSuccess(false);
            capabilitiesResult.setCapabilities("");
            capabilitiesResult.setWifiType(0);
            capabilitiesResult.setScore(0);
        } else {
            capabilitiesResult.setSuccess(true);
            capabilitiesResult.setCapabilities(capabilities);
            int wifiType = mWifiConnect.getSecurityType(capabilities);
            capabilitiesResult.setWifiType(wifiType);
            if (wifiType == 1) {
                capabilitiesResult.setScore(60);
            } else {
                capabilitiesResult.setScore(100);
            }
        }
        return capabilitiesResult;
    }
}
