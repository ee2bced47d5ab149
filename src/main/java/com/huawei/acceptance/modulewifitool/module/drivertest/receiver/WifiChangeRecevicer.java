package com.huawei.acceptance.modulewifitool.module.drivertest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import unnamed.NetworkStrings;

/**
 * Checks if BSSID changes or not
 */

public class WifiChangeRecevicer extends BroadcastReceiver {
    /**
     * Guards lazy creation so concurrent callers share one receiver.
     */
    private static final Object lock = new Object();

    private static WifiChangeRecevicer instance;

    private String bssid = "";

    /**
     * "N/A" means no check has run yet. It is never assigned again, so after the first check
     * lastBssid always holds a real BSSID or "".
     */
    private String lastBssid = "N/A";

    /**
     * singleton mode
     *
     * @return the shared receiver
     */
    public static WifiChangeRecevicer getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new WifiChangeRecevicer();
            }
            return instance;
        }
    }

    /**
     * check bssid whether changed or not
     *
     * @return true if the bssid differs from the last checked one
     */
    public boolean hasBssidChanged() {
        // The first call only records a baseline. For A then A then B, the calls return false,
        // false, true.
        if ("N/A".equals(lastBssid)) {
            lastBssid = bssid;
            return false;
        } else if (lastBssid.equals(bssid)) {
            return false;
        } else {
            lastBssid = bssid;
            return true;
        }
    }

    /**
     * get current bssid
     *
     * @param context context
     */
    public void updateBssid(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (wifiInfo == null) {
            bssid = "";
        } else {
            bssid = wifiInfo.getBSSID();
        }
        // A null BSSID is stored as "" so lastBssid never becomes null and the equals call above
        // cannot fail.
        if (NetworkStrings.isNullOrEmpty(bssid)) {
            bssid = "";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This only refreshes the stored BSSID. Changes are detected when hasBssidChanged is
        // called.
        updateBssid(context);
    }
}
