/*
 * Base for a coroutine that is at the same time its own job, its own continuation and its own
 * scope. The constructor can link it to a parent job and builds its context. resumeWith turns the
 * body's result into a final job state, and the completion hook then routes that state to
 * onCancelled or onSuccess, which subclasses override.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kotlin协程的抽象基类
 */
public abstract class AbstractCoroutine<T> extends BaseJob implements Callback5, Continuation<T>, CoroutineScope {
    private final CoroutineContext context;
    /**
     * When initParentJob is true, the job found under Callback5.KEY in parentContext becomes this
     * coroutine's parent; active is passed on as the base job's starting state.
     */
    public AbstractCoroutine(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(active);
        if (initParentJob) {
            initParentJob(parentContext.get(Callback5.KEY));
        }
        // Adding this to the parent context puts the coroutine itself into its own context, so
        // code running inside it finds this object as its job.
        this.context = parentContext.plus(this);
    }

    /**
     * 获取协程上下文
     *
     * @return 协程上下文
     */
    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    /**
     * 获取协程上下文
     *
     * @return 协程上下文
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    /**
     * 判断活跃状态
     */
    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    protected final void onCompletionInternal(Object state) {
        // A CompletedExceptionally state carries the cause and whether it was already handled; any
        // other state is taken to be the success value and cast to T.
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally exceptionally = (CompletedExceptionally)state;
            this.onCancelled(exceptionally.cause, exceptionally.getHandled());
        } else {
            this.onSuccess((T)state);
        }
    }

    protected void onCancelled(Throwable cause, boolean handled) {
    }

    protected void onSuccess(T value) {
    }

    @Override
    public final void handleJobException(Throwable exception) {
        CoroutineExceptionHandling.handleCoroutineException(this.context, exception);
    }

    @Override
    protected String cancelledName() {
        return ObjectDescriptions.getSimpleClassName(this) + " was cancelled";
    }

    @Override
    public String nameString() {
        // For a coroutine named fetch the result is "fetch": followed by the base job's own text;
        // without a name only the base text is returned.
        String name = CoroutineContexts.getCoroutineName(this.context);
        if (name == null) {
            return super.nameString();
        } else {
            String prefix = "\"" + name + "\":";
            return prefix + super.nameString();
        }
    }

    @Override
    public final void resumeWith(Object result) {
        Object state = this.makeCompletingOnce(ResultUtilsKt.toState(result, null, 1, null));
        // COMPLETING_ALREADY means the job had already left its active state when this result came
        // in, so the result is dropped and afterResume is never reached.
        if (state == JobStates.COMPLETING_ALREADY) {
            return;
        }
        this.resumeWithResult(state);
    }

    protected void resumeWithResult(Object state) {
        afterResume(state);
    }

    public final <R>
    void startCoroutine(CoroutineStart start, R receiver, BiFunction2<? super R, ? super Continuation<? super T>, ?> block) {
        // The start strategy decides how and when block runs with receiver, and this coroutine is
        // passed as the continuation that receives its result.
        start.invoke(block, receiver, this);
    }
}
