/*
 * Keeps one shared executor created lazily by getScheduledExecutor with double-checked locking,
 * and replaces it when it has been shut down. Its threads come from NamedThreadFactory, which
 * names each thread with a fixed label, the caller's prefix and a running number. Each thread also
 * gets an uncaught-exception handler that forwards to handleUncaughtException, which does nothing.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHolder {

    /**
     * 获取CPU核数
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 线程池核心线程数量
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    /**
     * 线程池最大容量
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * 线程空闲存活时长的单位
     */
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    /**
     * 默认线程工厂
     */
    private static final ThreadFactory DEFAULT_THREAD_FACTORY = Executors.defaultThreadFactory();
    /**
     * 线程池任务队列
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new ArrayBlockingQueue<>(100);
    /**
     * 线程池对拒绝任务的处理策略
     */
    private static final RejectedExecutionHandler REJECTION_POLICY = new ThreadPoolExecutor.AbortPolicy();

    /**
     * volatile makes the reference assigned inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile ExecutorService executor;

    /**
     * corePoolSize and threadPrefixName take effect only when a pool is created. Example: calling
     * with (2, "a") and then (4, "b") gives the second caller the existing 2-thread pool whose
     * threads are named with "a".
     */
    public static ExecutorService getScheduledExecutor(int corePoolSize, String threadPrefixName) {
        if (Objects.isNull(executor) || executor.isShutdown()) {
            synchronized (ThreadPoolHolder.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating a pool.
                if (Objects.isNull(executor) || executor.isShutdown()) {
                    executor = Executors.newScheduledThreadPool(corePoolSize, new NamedThreadFactory(threadPrefixName));
                }
            }
        }
        return executor;
    }

    /**
     * 未捕获异常的回调，当前不做处理
     * @param t 异常线程
     * @param e 异常
     */
    private static void handleUncaughtException(Thread t, Throwable e) {

    }

    public static class NamedThreadFactory implements ThreadFactory{
        /**
         * The count starts at 1, so the first thread's name ends in "-1".
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            // A null prefix leaves namePrefix null, which the concatenation in newThread renders
            // as "null".
            if (Objects.nonNull(namePrefix)) {
                this.namePrefix = namePrefix;
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Example: prefix "render" gives "ArSceneRender-render-1", then "-2". getAndIncrement
            // is atomic, so concurrent calls get distinct numbers.
            thread.setName("ArSceneRender-" + namePrefix + "-" + threadNumber.getAndIncrement());
            // 设置线程异常回调
            thread.setUncaughtExceptionHandler((tx, ex) -> {
                // 处理异常
                handleUncaughtException(tx, ex);
            });

            return thread;
        }
    }

}
