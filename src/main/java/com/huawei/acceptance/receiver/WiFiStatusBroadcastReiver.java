/*
 * Turns Wi-Fi broadcasts into numbered, timestamped text lines for a LogListener, each shaped as
 * [count]HH:mm:ss:SSS:detail. triggerCount and triggerTime are shared across calls and advance
 * with each broadcast; for scan results they advance inside the scan branch instead of at the top.
 * Network state, Wi-Fi on/off state, supplicant state, RSSI and scan-result broadcasts each get
 * their own message, and any other action only advances the counter. setLogger must be called
 * before broadcasts arrive, since onLog is called without a null check.
 */
package com.huawei.acceptance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WiFiStatusBroadcastReiver extends BroadcastReceiver {
    /**
     * Formats times such as 14:03:07:250, from hours down to milliseconds.
     */
    private SimpleDateFormat dateFormat;
    private int triggerCount = 0;
    private String triggerTime = "";
    /**
     * Number of scan results seen at the previous scan broadcast, starting at 0.
     */
    private int notificationCount;
    private LogListener logListener;

    public WiFiStatusBroadcastReiver() {
        super();
        dateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Scan broadcasts are left out here so that their own branch advances the counter once,
        // not twice.
        if (!intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            triggerCount++;
            Date date = new Date(System.currentTimeMillis());
            triggerTime = dateFormat.format(date);
        }
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            logListener.onLog("[" + triggerCount + "]" + triggerTime + ":" + info.toString());
            // The second line gets the next number but reuses the same timestamp, so one network
            // change shows as two consecutive entries.
            triggerCount++;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            logListener.onLog("[" + triggerCount + "]" + triggerTime + ":" + wifiInfo.toString());
        } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so it is logged as
            // disabling.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    logListener.onLog("[" + triggerCount + "]" + triggerTime + ":WIFI_STATE_DISABLING");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    logListener.onLog("[" + triggerCount + "]" + triggerTime + ":WIFI_STATE_DISABLED");
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    logListener.onLog("[" + triggerCount + "]" + triggerTime + ":WIFI_STATE_ENABLING");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    logListener.onLog("[" + triggerCount + "]" + triggerTime + ":WIFI_STATE_ENABLED");
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    logListener.onLog("[" + triggerCount + "]" + triggerTime + ":WIFI_STATE_UNKNOWN");
                    break;
                default:
                    break;
            }
        } else if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            SupplicantState ss = (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            logListener.onLog("[" + triggerCount + "]" + triggerTime + ":" + ss.toString());
        } else if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int rssi = wifiInfo.getRssi();
            // The RSSI comes from the current connection info, not from the broadcast extra; -127
            // is logged as Fail instead of a dBm value.
            if (rssi == -127) {
                logListener.onLog("[" + triggerCount + "]" + triggerTime + ":RSSI_CHANGED  VALUE: Fail");
            } else {
                logListener.onLog("[" + triggerCount + "]" + triggerTime + ":RSSI_CHANGED  VALUE:" + rssi + "dBm");
            }
        } else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int temp = wifiManager.getScanResults().size();
            // Only the result count is compared, so a different list of the same size logs
            // NOTCHANGED; 12 results after 12 logs NOTCHANGED, and 14 after 12 logs CHANGED. The
            // first scan compares against 0.
            if (temp != notificationCount) {
                triggerCount++;
                Date date = new Date(System.currentTimeMillis());
                triggerTime = dateFormat.format(date);
                logListener.onLog("[" + triggerCount + "]" + triggerTime + ":SCAN_RESULTS_CHANGED");
            } else {
                triggerCount++;
                Date date = new Date(System.currentTimeMillis());
                triggerTime = dateFormat.format(date);
                logListener.onLog("[" + triggerCount + "]" + triggerTime + ":SCAN_RESULTS_NOTCHANGED");
            }
            notificationCount = temp;
        }

    }

    public synchronized void setLogger(LogListener logListener) {
        this.logListener = logListener;
    }

    public interface LogListener {
        void onLog(String msg);
    }
}
