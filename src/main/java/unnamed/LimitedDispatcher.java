/*
 * Caps how many of its tasks run at once on an underlying CoroutineDispatcher. Every task is
 * queued, and at most parallelism worker loops drain the queue. dispatch reserves a slot under
 * lock only when the limit was not yet reached, then submits this object itself as the Runnable.
 * run drains tasks and finally releases its slot. runningWorkers is written only under lock but
 * also read without it in enqueue.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

public final class LimitedDispatcher extends CoroutineDispatcher implements Runnable, ProviderInterface {
    private final CoroutineDispatcher dispatcher;
    private final int parallelism;
    private volatile int runningWorkers;
    private final ProviderInterface delegate;
    private final LockFreeTaskQueue<Runnable> taskQueue = new LockFreeTaskQueue(false);
    private final Object lock = new Object();

    public LimitedDispatcher(CoroutineDispatcher coroutineDispatcher, int n) {
        this.dispatcher = coroutineDispatcher;
        this.parallelism = n;
        ProviderInterface provider = coroutineDispatcher instanceof ProviderInterface ? (ProviderInterface) coroutineDispatcher : null;
        if (provider == null) {
            provider = DefaultDelay.getInstance();
        }
        this.delegate = provider;
    }

    private final boolean enqueue(Runnable runnable) {
        this.taskQueue.addLast(runnable);
        // True means the limit was already reached when the task was queued, so dispatch takes no
        // slot and leaves the task to a running worker.
        return this.runningWorkers >= this.parallelism;
    }

    private final boolean tryAcquireWorker() {
        Object object = this.lock;
        synchronized (object) {
            if (this.runningWorkers >= this.parallelism) {
                return false;
            }
            ++this.runningWorkers;
            return true;
        }
    }

    @Override
    public void dispatch(kotlin.coroutines.d context, Runnable runnable) {
        if (!this.enqueue(runnable) && this.tryAcquireWorker()) {
            this.dispatcher.dispatch(this, this);
        }
    }

    @Override
    public void dispatchYield(kotlin.coroutines.d context, Runnable runnable) {
        if (!this.enqueue(runnable) && this.tryAcquireWorker()) {
            this.dispatcher.dispatchYield(this, this);
        }
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int n) {
        Parallelism.check(n);
        // A limit at or above this one adds nothing, since this dispatcher already runs at most
        // parallelism workers.
        if (n >= this.parallelism) {
            return this;
        }
        return super.limitedParallelism(n);
    }

    @Override
    public void run() {
        while (true) {
            int n = 0;
            int n2;
            Runnable runnable;
            while ((runnable = this.taskQueue.removeFirstOrNull()) != null) {
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    CoroutineExceptionReporter.handleException(EmptyCoroutineContext.INSTANCE, throwable);
                }
                // after 16 tasks, hand the worker back to the underlying dispatcher if it wants that
                if ((n2 = n + 1) >= 16 && this.dispatcher.isDispatchNeeded(this)) {
                    this.dispatcher.dispatch(this, this);
                    // Returning here keeps the worker slot, because the resubmitted run carries on
                    // as the same worker.
                    return;
                }
                n = n2;
            }
            Object object = this.lock;
            synchronized (object) {
                // The queue is rechecked under the lock after the slot is released, so a task
                // queued while enqueue still saw the limit reached is not stranded. If tasks
                // remain, the slot is taken back and draining resumes.
                --this.runningWorkers;
                if (this.taskQueue.getSize() == 0) {
                    return;
                }
                ++this.runningWorkers;
            }
        }
    }
}
