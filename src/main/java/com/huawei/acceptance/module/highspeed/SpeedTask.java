/*
 * Turns the device-wide traffic counters into rates by comparing them with the previous sample,
 * which is kept in the three last* fields; the first sample measures from construction.
 */
package com.huawei.acceptance.module.highspeed;

import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.concurrent.BlockingQueue;

/**
 * Samples the speed on the scanned network: while the phone is on that SSID, its link speed
 * (Mbit/s) and the traffic it received and sent since the sample before (kbit/s).
 */
public class SpeedTask extends SamplingTask {
    private final String ssid;

    private long lastRx = TrafficStats.getTotalRxBytes();

    private long lastTx = TrafficStats.getTotalTxBytes();

    private long lastTime = System.currentTimeMillis();

    public SpeedTask(Context context, String startTime, BlockingQueue<SampleItem> queue, String ssid) {
        super(context, startTime, queue);
        this.ssid = ssid;
    }

    @Override
    SampleItem[] sample(String now) {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        long time = System.currentTimeMillis();
        // Whole seconds, at least one, so a period shorter than a second cannot divide by zero.
        long seconds = Math.max(1, (time - lastTime) / 1000);
        // Bytes times 8 over 1000 gives kbit: 250000 bytes in 2 s give 250000 * 8 / 1000 / 2 =
        // 1000 kbit/s. A counter that went down counts as 0.
        long rxRate = Math.max(0, rx - lastRx) * 8 / 1000 / seconds;
        long txRate = Math.max(0, tx - lastTx) * 8 / 1000 / seconds;
        // The baselines move on before the SSID check, so traffic while off the network is not
        // folded into the next rate.
        lastRx = rx;
        lastTx = tx;
        lastTime = time;
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || !ssid.equals(WifiUtil.removeQuotes(info.getSSID()))) {
            // Not on the scanned SSID, so there is no sample this period.
            return new SampleItem[0];
        }
        return new SampleItem[] {new SampleItem(now, ssid, String.valueOf(info.getLinkSpeed()),
            String.valueOf(rxRate), String.valueOf(txRate))};
    }
}
