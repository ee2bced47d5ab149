package com.huawei.acceptance.module.highspeed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.module.highspeed.activity.HighSpeedTestActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;

/**
 * A sampling task of the high-speed test: every scan time (seconds) while the test runs it takes
 * a sample and offers it to its queue; a sample the full queue cannot take is dropped.
 */
abstract class SamplingTask implements Runnable {
    protected final WifiManager wifiManager;

    protected final String startTime;

    private final BlockingQueue<SampleItem> queue;

    SamplingTask(Context context, String startTime, BlockingQueue<SampleItem> queue) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.startTime = startTime;
        this.queue = queue;
    }

    @Override
    public void run() {
        while (HighSpeedTestActivity.testRunning) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            for (SampleItem item : sample(now)) {
                queue.offer(item);
            }
            try {
                Thread.sleep(Math.max(1, HighSpeedTestActivity.scanTime) * 1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    abstract SampleItem[] sample(String now);
}
