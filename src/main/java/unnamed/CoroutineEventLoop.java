/*
 * Event-loop base that counts its users in one long: a confined use adds 1, and an unconfined use
 * adds 1<<32, so the upper bits count unconfined users. Unconfined tasks wait in a lazily created
 * TaskQueue, and processUnconfinedEvent runs them one per call. nextTime reports 0 while that
 * queue holds work and Long.MAX_VALUE otherwise. Once a confined increment has set
 * shutdownRequested, a decrement that brings the count to zero or below calls shutdown, which is
 * empty here and left to subclasses.
 */
package unnamed;

public abstract class CoroutineEventLoop extends CoroutineDispatcher {
    private long useCount;
    private boolean shutdownRequested;
    private TaskQueue<DispatchedTask<?>> unconfinedQueue;

    /**
     * Default-argument helper: bit 0 of $mask means unconfined takes its default of false, and a
     * non-null marker is rejected.
     */
    public static void incrementUseCountDefault(
            CoroutineEventLoop $this,
            boolean unconfined,
            int $mask,
            Object marker) {
        if (marker != null)
            throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: "
                            + "incrementUseCount");
        if ((1 & $mask) != 0) unconfined = false;
        $this.incrementUseCount(unconfined);
    }


    private final long useCountDelta(boolean unConfined) {
        return unConfined ? 1L << 32 : 1L;
    }

    public final boolean isUnconfinedLoopActive() {
        // True once at least one unconfined use is counted; three confined uses give 3, below
        // 4294967296, so the result is false.
        return this.useCount >= this.useCountDelta(true);
    }

    public final boolean isUnconfinedQueueEmpty() {
        TaskQueue<DispatchedTask<?>> tq = this.unconfinedQueue;
        return tq != null ? tq.isEmpty() : true;
    }

    public final boolean processUnconfinedEvent() {
        TaskQueue<DispatchedTask<?>> tq = this.unconfinedQueue;
        if (tq == null) {
            return false;
        } else {
            DispatchedTask<?> task = tq.removeFirstOrNull();
            if (task == null) {
                return false;
            } else {
                task.run();
                return true;
            }
        }
    }

    public void shutdown() {
    }

    public final void decrementUseCount(boolean unConfined) {
        this.useCount -= this.useCountDelta(unConfined);
        // Shutdown only follows if some confined increment has requested it.
        if (this.useCount <= 0L) {
            if (this.shutdownRequested) {
                this.shutdown();
            }
        }
    }

    public final void enqueueUnconfined(DispatchedTask<?> task) {
        TaskQueue<DispatchedTask<?>> tq = this.unconfinedQueue;
        if (tq == null) {
            this.unconfinedQueue = tq = new TaskQueue<>();
        }

        tq.addLast(task);
    }

    protected long nextTime() {
        TaskQueue<DispatchedTask<?>> tq = this.unconfinedQueue;
        if (tq == null) {
            return Long.MAX_VALUE;
        } else {
            return !tq.isEmpty() ? 0L : Long.MAX_VALUE;
        }
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism) {
        // The argument is validated, but the same loop is returned whatever its value.
        Parallelism.checkParallelism(parallelism);
        return this;
    }

    public final void incrementUseCount(boolean unConfined) {
        this.useCount += this.useCountDelta(unConfined);
        if (!unConfined) {
            // Only confined uses mark the loop for shutdown when the count later drains.
            this.shutdownRequested = true;
        }
    }

}
