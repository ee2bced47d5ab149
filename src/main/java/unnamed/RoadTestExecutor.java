/*
 * Provides one lazily created, process-wide ThreadPoolExecutor for road-test tasks, built under
 * double-checked locking on the class. The pool keeps one core thread per available processor and
 * can grow to twice that. Threads beyond the core count exit after 50 idle seconds, and every
 * thread is named with a rising counter.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RoadTestExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2;

    private static final long KEEP_ALIVE_SECONDS = 50;

    private static volatile ThreadPoolExecutor sExecutor;

    private RoadTestExecutor() {
    }

    private static ThreadPoolExecutor createExecutor() {
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // Threads are named ARRoadTestThreadPool#1, #2 and so on. The counter belongs to
                // this one factory and never resets.
                return new Thread(runnable, "ARRoadTestThreadPool#" + threadNumber.getAndIncrement());
            }
        };
        // With a bounded queue of 10000, ThreadPoolExecutor starts threads beyond the core count
        // only once the queue is full. When both queue and pool are full it rejects new tasks with
        // the default AbortPolicy, which throws RejectedExecutionException. For example, 4
        // processors gives 4 core threads and at most 8.
        return new ThreadPoolExecutor(
                CPU_COUNT,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(10000),
                threadFactory);
    }

    public static ThreadPoolExecutor getExecutor() {
        // The volatile field lets this unlocked check see only a fully built executor. The second
        // check inside the lock stops two threads that both saw null from each creating a pool.
        if (sExecutor == null) {
            synchronized (RoadTestExecutor.class) {
                if (sExecutor == null) {
                    sExecutor = createExecutor();
                }
            }
        }
        return sExecutor;
    }
}
