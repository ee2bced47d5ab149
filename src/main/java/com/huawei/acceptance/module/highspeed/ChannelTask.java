/*
 * Turns one Wi-Fi scan into one sample per channel, ordered by channel number through the TreeMap,
 * for SamplingTask to queue.
 */
package com.huawei.acceptance.module.highspeed;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;

/**
 * Samples how busy the channels are: for each channel the scan saw, how many APs are on it and
 * the strongest signal among them.
 */
public class ChannelTask extends SamplingTask {
    public ChannelTask(Context context, String startTime, BlockingQueue<SampleItem> queue) {
        super(context, startTime, queue);
    }

    @Override
    SampleItem[] sample(String now) {
        // startScan only requests a new scan; getScanResults returns the latest finished results,
        // which may come from an earlier scan.
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        Map<Integer, int[]> channels = new TreeMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                int[] channel = channels.computeIfAbsent(WifiUtil.frequencyToChannel(result.frequency),
                    key -> new int[] {0, Integer.MIN_VALUE});
                channel[0]++;
                channel[1] = Math.max(channel[1], result.level);
            }
        }
        // No results give an empty array, so nothing is queued this period.
        SampleItem[] items = new SampleItem[channels.size()];
        int i = 0;
        for (Map.Entry<Integer, int[]> channel : channels.entrySet()) {
            items[i++] = new SampleItem(now, String.valueOf(channel.getKey()), String.valueOf(channel.getValue()[0]),
                String.valueOf(channel.getValue()[1]));
        }
        return items;
    }
}
