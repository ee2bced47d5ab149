/*
 * Keeps frame, error and retransmission counters in one shared instance and schedules a task on a
 * single-thread scheduler once a second. startCounters replaces any running scheduler and stopTest
 * shuts it down. The getters return the current field values, which start at zero.
 */
package com.huawei.acceptance.module.drivetest.manager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WLCountersManager {

    private static final Object LOCK = new Object();

    private static WLCountersManager instance = null;

    private ScheduledExecutorService executorService;

    private int txretrans;

    private int txframe;

    private int txerror;

    private int rxframe;

    private int rxerror;

    public static WLCountersManager getInstance() {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new WLCountersManager();
            }
            return instance;
        }
    }

    public void startCounters() {
        // The old scheduler is shut down first, so repeated calls leave only one periodic task.
        // Shutdown lets a run already in progress finish.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        executorService = Executors.newScheduledThreadPool(1);
        // The first run is after 1 second, then once every second.
        executorService.scheduleAtFixedRate(new GetCounters(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Runs on the scheduler thread once per second.
     */
    private class GetCounters implements Runnable {

        public void run() {

        }
    }

    public int getTxretrans() {
        return txretrans;
    }

    public int getTxframe() {
        return txframe;
    }

    public int getTxerror() {
        return txerror;
    }

    public int getRxframe() {
        return rxframe;
    }

    public int getRxerror() {
        return rxerror;
    }

    public void stopTest() {

        // The isShutdown check makes a second stopTest call, or a call before startCounters, a
        // no-op.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }
}
