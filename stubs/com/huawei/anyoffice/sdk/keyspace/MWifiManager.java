/*
 * Stand-in for the AnyOffice SDK's Wi-Fi helper (com.huawei.anyoffice.sdk.keyspace.MWifiManager,
 * not in the tree): the MAC address of the phone's Wi-Fi, as the platform's WifiManager reports
 * it (null where there is no Wi-Fi).
 */
package com.huawei.anyoffice.sdk.keyspace;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MWifiManager {
    private final WifiManager wifiManager;

    public MWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public String getMacAddress() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
