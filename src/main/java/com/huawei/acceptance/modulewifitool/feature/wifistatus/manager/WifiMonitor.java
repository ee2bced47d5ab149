/*
 * Keeps the latest reading of the phone's Wi-Fi connection in one process-wide instance. init must
 * run first; refresh then queries WifiManager, fills a new snapshot and a new status, and swaps
 * both in. The getters return field-by-field copies. Every method is synchronized on the instance,
 * so each getter sees the result of one whole refresh and never a half-filled one. Before the
 * first refresh, the getters return copies of freshly constructed default objects.
 */
package com.huawei.acceptance.modulewifitool.feature.wifistatus.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.libcommon.tools.ScanLookup;
import com.huawei.acceptance.libcommon.tools.wifi.NetworkStatus;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.feature.wifistatus.bean.WifiSnapshot;

/**
 * Keeps what the phone last read of its Wi-Fi connection; refresh reads it again from the
 * connection and the latest scan. The snapshot and status handed out are copies.
 */
public final class WifiMonitor {
    private static final WifiMonitor INSTANCE = new WifiMonitor();

    /**
     * Stores the application context, so the singleton does not hold on to whatever Context was
     * passed to init.
     */
    private Context context;

    private WifiSnapshot snapshot = new WifiSnapshot();

    private NetworkStatus status = new NetworkStatus();

    private WifiMonitor() {
    }

    public static WifiMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public synchronized void refresh() {
        // Without init there is no way to reach WifiManager, so the previous reading stays
        // unchanged.
        if (context == null) {
            return;
        }
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        WifiSnapshot read = new WifiSnapshot();
        NetworkStatus now = new NetworkStatus();
        // A null BSSID means the phone is not associated with an AP. In that case read and now
        // keep their defaults and are still stored below, so a disconnect clears the previous
        // reading.
        if (info != null && info.getBSSID() != null) {
            read.setFrequency(info.getFrequency());
            read.setChannel(WifiUtil.frequencyToChannel(info.getFrequency()));
            read.setSpeed(info.getLinkSpeed());
            read.setLinkSpeed(info.getLinkSpeed());
            read.setRssi(info.getRssi());
            read.setStandard(String.valueOf(info.getWifiStandard()));
            // WifiInfo carries no security string, so the capabilities come from the scan result
            // with the matching BSSID; when no scan matches, they stay "N/A".
            ScanResult scan = ScanLookup.findByBssid(info.getBSSID(), manager.getScanResults());
            if (scan != null) {
                read.setCapabilities(scan.capabilities);
            }
            now.setSsid(info.getSSID());
            now.setBssid(info.getBSSID());
            now.setRssi(info.getRssi());
        }
        // Both fields are replaced with new objects instead of being edited, so copies handed out
        // earlier keep the values they had.
        snapshot = read;
        status = now;
    }

    /**
     * Returns a copy, so callers can change the result without touching the monitor's state.
     */
    public synchronized WifiSnapshot getWifiSnapshot() {
        WifiSnapshot copy = new WifiSnapshot();
        copy.setChannel(snapshot.getChannel());
        copy.setFrequency(snapshot.getFrequency());
        copy.setSpeed(snapshot.getSpeed());
        copy.setLinkSpeed(snapshot.getLinkSpeed());
        copy.setRssi(snapshot.getRssi());
        copy.setCapabilities(snapshot.getCapabilities());
        copy.setStandard(snapshot.getStandard());
        return copy;
    }

    public synchronized NetworkStatus getNetworkStatus() {
        NetworkStatus copy = new NetworkStatus();
        copy.setSsid(status.getSsid());
        copy.setBssid(status.getBssid());
        copy.setRssi(status.getRssi());
        return copy;
    }
}
