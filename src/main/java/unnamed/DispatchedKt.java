/*
 * Resumes a dispatched task's delegate continuation in one of three ways: directly, through the
 * delegate's dispatcher, or on the current thread's unconfined event loop. dispatchResume picks
 * the path from the mode. resumeImpl turns the task's stored state into a success or failure
 * result and resumes the continuation. resumeUnconfined runs resumeImpl inside an event-loop use
 * count and then drains any unconfined events queued meanwhile.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

public final class DispatchedKt {
    /**
     * Mode 4 sets z and resumes directly with thread-context handling. A delegate that is not a
     * DebugContinuation, or a requested mode i whose cancellable-ness differs from the task's
     * resumeMode, also resumes directly, with z false. Otherwise the dispatcher decides: for
     * example, i=1 with resumeMode=2 are both cancellable, so the task is either dispatched or
     * resumed unconfined.
     */
    public static final <T> void dispatchResume(DispatchedTask<? super T> dispatchedTask, int i) {
        Continuation<? super T> delegate = dispatchedTask.getDelegate();
        boolean z = true;
        if (i != 4) {
            z = false;
        }
        if (z || !(delegate instanceof DebugContinuation) || isCancellableMode(i) != isCancellableMode(dispatchedTask.resumeMode)) {
            resumeImpl(dispatchedTask, delegate, z);
            return;
        }
        CoroutineDispatcher coroutineDispatcher = ((DebugContinuation) delegate).dispatcher;
        CoroutineContext context = delegate.getContext();
        if (coroutineDispatcher.isDispatchNeeded(context)) {
            coroutineDispatcher.dispatch(context, dispatchedTask);
        } else {
            resumeUnconfined(dispatchedTask);
        }
    }

    /**
     * Modes 1 and 2 count as cancellable, while isReusableMode picks out mode 2 alone.
     */
    public static final boolean isCancellableMode(int i) {
        return i == 1 || i == 2;
    }

    public static final boolean isReusableMode(int i) {
        return i == 2;
    }

    /**
     * z true means continuation is a DebugContinuation whose inner continuation is resumed under
     * its context's thread elements; z false resumes continuation as given.
     */
    public static final <T> void resumeImpl(DispatchedTask<? super T> dispatchedTask, Continuation<? super T> continuation, boolean z) {
        Object state = dispatchedTask.takeState();
        Throwable exception = dispatchedTask.getExceptionalResult(state);
        Object result;
        if (exception != null) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(exception);
        } else {
            Result.Companion companion = Result.Companion;
            result = dispatchedTask.getSuccessfulResult(state);
        }
        // A failure built from the task's exceptional result and a success from
        // getSuccessfulResult both go through the same Result wrapper before resumeWith.
        Object resumeValue = Result.constructor_impl(result);
        if (z) {
            DebugContinuation debugContinuation = (DebugContinuation) continuation;
            Continuation innerContinuation = debugContinuation.continuation;
            Object countOrElement = debugContinuation.countOrElement;
            CoroutineContext context = innerContinuation.getContext();
            Object threadState = ThreadContextHelper.updateThreadContext(context, countOrElement);
            // The undispatched completion is updated only when updateThreadContext returned real
            // thread state; the finally block restores that state if there is no undispatched
            // coroutine or its clearThreadContext returns true.
            UndispatchedCoroutine undispatched = threadState != ThreadContextHelper.NO_THREAD_ELEMENTS ? CoroutineContextHelper.updateUndispatchedCompletion(innerContinuation, context, threadState) : null;
            try {
                debugContinuation.continuation.resumeWith(resumeValue);
                UnitValue unit = UnitValue.INSTANCE;
            } finally {
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContextHelper.restoreThreadContext(context, threadState);
                }
            }
        } else {
            continuation.resumeWith(resumeValue);
        }
    }

    private static final void resumeUnconfined(DispatchedTask<?> dispatchedTask) {
        ContextHolder2 contextHolder2 = ContextHolder2.INSTANCE;
        CoroutineEventLoop context = contextHolder2.getContext();
        // If an unconfined loop is already running on this thread, the task is queued on it rather
        // than run nested inside it.
        if (context.isUnconfinedLoopActive()) {
            context.dispatchUnconfined(dispatchedTask);
            return;
        }
        // The use count is raised before running and lowered on every exit, including when
        // handleFatalException itself throws.
        context.incrementUseCount(true);
        try {
            resumeImpl(dispatchedTask, dispatchedTask.getDelegate(), true);
            // Keeps running queued unconfined tasks until processUnconfinedEvent returns false.
            while (context.processUnconfinedEvent()) {
            }
        } catch (Throwable th) {
            // A throwable from the resume or the drain is passed to the task's
            // handleFatalException, and the use count is then lowered below.
            try {
                dispatchedTask.handleFatalException(th, null);
            } catch (Throwable th2) {
                context.decrementUseCount(true);
                throw th2;
            }
        }
        context.decrementUseCount(true);
    }
}
