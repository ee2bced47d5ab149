/*
 * Keeps the BSSID of the access point the device is connected to in a static field, refreshed each
 * time this receiver gets a broadcast, and lets callers poll whether that value has changed since
 * their last check.
 */
package com.huawei.acceptance.module.drivetest.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.wlanapp.util.string.StringUtil;

/**
 * Wlan信号变化接收
 *
 */
public class WifiChangeRecevicer extends BroadcastReceiver {

    private static WifiChangeRecevicer instance = null;

    private static final Object lock = new Object();

    /**
     * Latest BSSID, or an empty string when there is no connection info or the BSSID is empty.
     */
    private static String bssid = "";

    /**
     * The value "N/A" means no baseline has been taken yet.
     */
    private static String strBssid = "N/A";

    public static WifiChangeRecevicer getInstance() {
        // The lock ensures that concurrent first calls create only one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new WifiChangeRecevicer();
            }

            return instance;
        }
    }

    /**
     * 获取当前连接的wifi的BSSID
     * @param context
     */
    public void updateBssid(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo == null) {
            bssid = "";
        } else {
            bssid = wifiInfo.getBSSID();
        }

        if (StringUtil.isEmpty(bssid)) {
            bssid = "";
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 更新bssid
        updateBssid(context);
    }

    /**
     * 判断bssid是否变化
     * @return bssid是否变化了
     */
    public boolean hasBssidChanged() {
        boolean bssidChanged = false;
        // The first call only records a baseline and returns false; after that, a change from X to
        // Y returns true once and then false until it changes again.
        if ("N/A".equals(strBssid)) {
            strBssid = bssid;
        } else {
            if (!strBssid.equals(bssid)) {
                strBssid = bssid;
                bssidChanged = true;
            }
        }

        return bssidChanged;
    }
}
