/*
 * StoreItem that wraps a Runnable together with a time value and a TaskContext.
 */
package unnamed;

public final class TimedTask extends StoreItem {
    public final Runnable runnable;

    public TimedTask(
            Runnable runnable,
            long time,
            TaskContext context
    ) {
        super(time, context);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // release runs in finally, so the context is released even when the Runnable throws.
        try {
            this.runnable.run();
        } finally {
            this.context.release();
        }
    }

    @Override
    public String toString() {
        return "Task[" + ObjectDescriptions.getSimpleClassName(runnable) + "@" + ObjectDescriptions.identityHash(runnable) + ", " + time + ", " + context + "]";
    }
}
