/*
 * Reads the current connection once per period and always returns exactly one sample, so the
 * connection file gets a line every period even while not connected.
 */
package com.huawei.acceptance.module.highspeed;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.concurrent.BlockingQueue;

/**
 * Samples the phone's Wi-Fi connection: SSID, BSSID, channel, signal (dBm) and link speed
 * (Mbit/s).
 */
public class ConnectionTask extends SamplingTask {
    public ConnectionTask(Context context, String startTime, BlockingQueue<SampleItem> queue) {
        super(context, startTime, queue);
    }

    @Override
    SampleItem[] sample(String now) {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A missing BSSID is taken as no connection; five empty values keep the row as wide as a
        // connected one.
        if (info == null || info.getBSSID() == null) {
            return new SampleItem[] {new SampleItem(now, "", "", "", "", "")};
        }
        return new SampleItem[] {new SampleItem(now, WifiUtil.removeQuotes(info.getSSID()), info.getBSSID(),
            String.valueOf(WifiUtil.frequencyToChannel(info.getFrequency())), String.valueOf(info.getRssi()),
            String.valueOf(info.getLinkSpeed()))};
    }
}
