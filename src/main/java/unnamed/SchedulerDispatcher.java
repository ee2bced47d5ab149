/*
 * Coroutine dispatcher backed by one CoroutineScheduler built in the constructor from the pool
 * sizes, idle keep-alive and name. dispatch sends blocks normally, dispatchYield sends them with
 * the tail flag set, and submitTask passes a task context through unchanged.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public class SchedulerDispatcher extends BaseCoroutineDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private final long idleKeepAliveNs;
    private final String schedulerName;
    private CoroutineScheduler scheduler;

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, idleKeepAliveNs, schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // The mask 6 lets both the task context and the tail flag take their defaults.
        CoroutineScheduler.dispatch$default(scheduler, block, null, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        // The mask 2 defaults only the task context, so the explicit true tail flag is used.
        CoroutineScheduler.dispatch$default(scheduler, block, null, true, 2, null);
    }

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNs = idleKeepAliveNs;
        this.schedulerName = schedulerName;
        // Must come after the field assignments, because createScheduler reads them.
        this.scheduler = this.createScheduler();
    }

    public final void submitTask(Runnable taskToBeSubmitted, SchedulerTaskContext taskContext, boolean tailDispatch) {
        scheduler.dispatch(taskToBeSubmitted, taskContext, tailDispatch);
    }
}
