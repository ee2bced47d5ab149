/*
 * Event-loop base that hands delayed tasks to a shared delay executor and wakes its owner thread
 * with LockSupport.unpark.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class ThreadParkingDispatcher extends CoroutineEventLoop {
    protected abstract Thread getOwnerThread();

    protected void scheduleDelayed(long delayMillis, Scheduler.DelayedTask runnable) {
        SchedulerHolder.delayExecutor.scheduleTask(delayMillis, runnable);
    }

    protected final void wakeOwner() {
        Thread ownerThread = getOwnerThread();
        // Unparking is skipped when the caller is the owner thread itself, which is running and
        // needs no wake-up.
        if (Thread.currentThread() != ownerThread) {
            EmptyProvider.get();
            LockSupport.unpark(ownerThread);
        }
    }
}
