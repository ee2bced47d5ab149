/*
 * Measures reachability of one target on a single background thread. start schedules SampleTask at
 * a fixed rate, each run stores the result of UrlReachability.pingForAverage in a volatile field,
 * and getValue reads the latest result. The period and ping limit are static, so a factory call
 * changes them for every instance. stop shuts the executor down, and a later start builds a new
 * one.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicSampler {
    /**
     * Passed as the second argument to pingForAverage; it starts at 32 and only create replaces
     * it.
     */
    private static int limit = 32;
    private static int period;
    /**
     * Volatile so that getValue on another thread sees the scheduler thread's latest write; it is
     * -1.0 until the first run and whenever sampling is skipped.
     */
    private volatile double value = -1.0;
    private String target;
    private ScheduledExecutorService executor;
    private static PeriodicSampler instance;

    public PeriodicSampler(String target) {
        this.target = target;
        this.executor = Executors.newScheduledThreadPool(1);
    }

    public static PeriodicSampler create(int i, String ipAddress) {
        period = 400;
        instance = new PeriodicSampler(ipAddress);
        limit = i;
        return instance;
    }

    /**
     * Leaves limit at whatever the default or an earlier create call set.
     */
    public static PeriodicSampler createWithPeriod(String ipAddress, int i) {
        period = i;
        instance = new PeriodicSampler(ipAddress);
        return instance;
    }

    public double getValue() {
        return value;
    }

    public void start() {
        if (this.executor == null) {
            this.executor = Executors.newScheduledThreadPool(1);
        }
        // The first sample runs immediately; calling start twice without stop schedules two tasks
        // on the same executor.
        this.executor.scheduleAtFixedRate(new SampleTask(), 0L, (long) period, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        ExecutorService executor = this.executor;
        if (executor != null) {
            executor.shutdown();
            this.executor = null;
        }
    }

    private class SampleTask implements Runnable {
        private SampleTask() {
        }

        public void run() {
            // An empty target, or one equal to the configured "IP_MIN" string, is not pinged and
            // reports -1.0.
            if (NetworkStrings.isNullOrEmpty(target)
                    || ConfigManager2.getInstance().getString("IP_MIN").equals(target)) {
                value = -1.0;
            } else {
                value = UrlReachability.pingForAverage("1", String.valueOf(limit), "0.2", target);
            }
        }
    }
}
