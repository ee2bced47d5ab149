package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

/**
 * Provides a {@link Scheduler2} that runs work on the main thread.
 */
public final class MainScheduler {
    /**
     * Built once, when the class loads, through the SchedulerPlugins init hook.
     */
    private static final Scheduler2 MAIN_SCHEDULER =
            SchedulerPlugins.initScheduler(() -> createMainScheduler());

    @SuppressLint("NewApi")
    private static Scheduler2 createHandlerScheduler(Looper looper, boolean async) {
        return new LooperScheduler(new Handler(looper), async);
    }

    private static Scheduler2 createMainScheduler() throws Exception {
        return MainSchedulerHolder.INSTANCE;
    }

    /**
     * Return the main thread scheduler, passed through the scheduler plugins.
     *
     * @return a {@link Scheduler2} instance
     */
    public static Scheduler2 getMainScheduler() {
        // Every call passes the cached scheduler through the onComputationScheduler plugin hook.
        return SchedulerPlugins.onComputationScheduler(MAIN_SCHEDULER);
    }

    /**
     * The holder class defers creating the main-looper Handler until the scheduler is first built.
     */
    private static final class MainSchedulerHolder {
        static final Scheduler2 INSTANCE =
                createHandlerScheduler(Looper.getMainLooper(), true);
    }
}
