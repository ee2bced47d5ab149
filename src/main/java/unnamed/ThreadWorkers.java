/*
 * Creates a ThreadWorker bound to whichever thread calls this factory method.
 */
package unnamed;

public final class ThreadWorkers {
    public static final CoroutineEventLoop createCurrentThreadWorker() {
        return new ThreadWorker(Thread.currentThread());
    }
}
