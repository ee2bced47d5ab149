/*
 * Keeps one CoroutineEventLoop per thread in a ThreadLocal, created lazily by getContext; set
 * replaces the current thread's loop and clear drops it.
 */
package unnamed;

public final class ContextHolder2 {


    public static final ContextHolder2 INSTANCE;
    private static final ThreadLocal<CoroutineEventLoop> contextLocal;

    private ContextHolder2() {
    }


    public final CoroutineEventLoop getContext() {
        ThreadLocal<CoroutineEventLoop> threadLocal = contextLocal;
        CoroutineEventLoop eventLoop = threadLocal.get();
        // A thread with no loop, or one cleared since, gets a fresh worker from ThreadWorkers,
        // which is stored so later calls on that thread reuse it.
        if (eventLoop == null) {
            eventLoop = ThreadWorkers.createCurrentThreadWorker();
            threadLocal.set(eventLoop);
        }

        return eventLoop;
    }

    public final void clear() {
        contextLocal.set(null);
    }

    public final void set(CoroutineEventLoop eventLoop) {
        contextLocal.set(eventLoop);
    }

    static {
        ContextHolder2 instance = new ContextHolder2();
        INSTANCE = instance;
        contextLocal = new ThreadLocal<>();
    }

}
