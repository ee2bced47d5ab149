/*
 * Turns Wi-Fi broadcasts into numbered log lines of the form "[n]time:detail" and passes each to
 * the MessageListener. Network state, Wi-Fi on/off state, supplicant state, RSSI and scan-result
 * broadcasts each get their own text. eventNumber and timeStamp are fields shared by all of them,
 * so reportWifiState prints whatever the last onReceive stored. The listener must be set before
 * broadcasts arrive, since each branch calls it directly.
 */
package com.huawei.acceptance.modulewifitool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WiFiStatusBroadcastReiver extends BroadcastReceiver {

    public interface MessageListener {
        void onMessage(String msg);
    }

    private MessageListener listener;

    /**
     * Formats wall-clock time to the millisecond, e.g. 14:03:07:045.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss:SSS");

    /**
     * Counts log lines across broadcasts; it is never reset, so numbers grow for the life of the
     * receiver.
     */
    private int eventNumber = 0;

    private String timeStamp = "";

    /**
     * Starts at 0, so the first non-empty scan is reported as changed.
     */
    private int lastScanResultSize;

    /**
     * Uses the eventNumber and timeStamp already set by onReceive and sends nothing for values
     * outside the five WifiManager states.
     */
    public void reportWifiState(int wifiState) {
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "WIFI_STATE_DISABLING");
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "WIFI_STATE_DISABLED");
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "WIFI_STATE_ENABLING");
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "WIFI_STATE_ENABLED");
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "WIFI_STATE_UNKNOWN");
                break;
            default:
                break;
        }
    }

    public synchronized void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        // Scan broadcasts are stamped and numbered inside their own branch, so only other actions
        // are counted here.
        if (!safeIntent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            eventNumber++;
            Date date = new Date(System.currentTimeMillis());
            timeStamp = timeFormat.format(date);
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (safeIntent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo networkInfo = safeIntent
                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + networkInfo.toString());
                // The second line for the same broadcast gets the next number and the same time,
                // e.g. [5] for NetworkInfo and [6] for WifiInfo.
                eventNumber++;
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + wifiInfo.toString());
            }
        } else if (safeIntent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra falls back to 0, which equals WIFI_STATE_DISABLING, so it is
            // reported as disabling.
            int wifiState = safeIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            reportWifiState(wifiState);
        } else if (safeIntent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
            SupplicantState suppState = safeIntent
                .getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (suppState != null) {
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + suppState.toString());
            }
        } else if (safeIntent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int signalLevel = wifiInfo.getRssi();
            // -127 is printed as Fail instead of a dBm value.
            if (signalLevel == -127) {
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "RSSI_CHANGED" + "  VALUE: " + "Fail");
            } else {
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "RSSI_CHANGED" + "  VALUE:" + signalLevel + "dBm");
            }
        } else if (safeIntent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            List<ScanResult> scanResultsNew = wifiManager.getScanResults();
            int sizeOfScanResult = scanResultsNew.size();
            Date date = new Date(System.currentTimeMillis());
            timeStamp = timeFormat.format(date);
            // Only the count is compared, so a scan with different networks but the same count is
            // reported as not changed.
            if (sizeOfScanResult != lastScanResultSize) {
                eventNumber++;
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "SCAN_RESULTS_CHANGED");
            } else {
                eventNumber++;
                listener.onMessage("[" + eventNumber + "]" + timeStamp + ":"
                    + "SCAN_RESULTS_NOTCHANGED");
            }
            lastScanResultSize = sizeOfScanResult;
        }
    }
}
