/*
 * Holds RSSI, noise and SNR readings in one shared instance. A single-thread scheduler runs a task
 * once a second that writes the RSSI and noise fields. startRSSINoise replaces any running
 * scheduler and stopTest shuts it down.
 */
package com.huawei.acceptance.module.drivetest.manager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WLStatusManager {

    /**
     * -110 is the starting value for rssi and snr and the value each scheduled run writes.
     */
    private static final int FIAL_RSSI_NOISE = -110;

    private static final Object LOCK = new Object();

    private static WLStatusManager instance = null;

    private int rssi = FIAL_RSSI_NOISE;

    /**
     * Noise starts at 1 and becomes -110 after the first scheduled run.
     */
    private int noise = 1;

    /**
     * getRssiNoise returns this field, which nothing here changes from -110.
     */
    private int snr = FIAL_RSSI_NOISE;

    private ScheduledExecutorService executorService;

    public static WLStatusManager getInstance() {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new WLStatusManager();
            }
            return instance;
        }
    }

    public void startRSSINoise() {
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        executorService = Executors.newScheduledThreadPool(1);
        // The first run is after 1 second, then once every second.
        executorService.scheduleAtFixedRate(new GetRSSINoise(), 1, 1, TimeUnit.SECONDS);
    }

    private class GetRSSINoise implements Runnable {

        public void run() {
            rssi = FIAL_RSSI_NOISE;
            noise = FIAL_RSSI_NOISE;
        }

    }

    public int getRSSI() {
        return rssi;
    }

    public int getNoise() {
        return noise;
    }

    public int getRssiNoise() {
        return snr;
    }

    public void stopTest() {

        // The isShutdown check makes a repeat stopTest call a no-op.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }
}
