package com.huawei.acceptance.module.highspeed;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Samples the signal of the scanned network (the SSID the signal scan setting names): each of its
 * APs the scan saw, with its channel and signal (dBm).
 */
public class SignalTask extends SamplingTask {
    private final String ssid;

    public SignalTask(Context context, String startTime, BlockingQueue<SampleItem> queue, String ssid) {
        super(context, startTime, queue);
        this.ssid = ssid;
    }

    @Override
    SampleItem[] sample(String now) {
        wifiManager.startScan();
        List<SampleItem> items = new ArrayList<>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    items.add(new SampleItem(now, result.SSID, result.BSSID,
                        String.valueOf(WifiUtil.frequencyToChannel(result.frequency)), String.valueOf(result.level)));
                }
            }
        }
        return items.toArray(new SampleItem[0]);
    }
}
