/*
 * Resumes coroutine continuations either through their dispatcher or inline on an event loop taken
 * from a shared holder, and honours cancellation of the context's Callback5 element.
 * resumeCancellable picks one of three paths for a DebugContinuation: hand it to the dispatcher
 * when one is needed, queue it on an unconfined loop that is already running, or run it inline
 * with the loop's use count raised and then drain queued unconfined events. tryResumeImmediately
 * makes the same queue-or-run choice for a Unit resume, but only when the unconfined queue already
 * holds work.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Result;

public final class DispatchedTaskKt {
    private static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    public static final Symbol getUndefinedToken() {
        return UNDEFINED;
    }

    /**
     * Any other kind of continuation is simply resumed with the value, and onCancellation is not
     * used.
     */
    public static final <T> void resumeCancellable(Continuation<? super T> continuation, Object value, Function1<? super Throwable, Unit> onCancellation) {
        if (continuation instanceof DebugContinuation) {
            DebugContinuation dispatchedContinuation = (DebugContinuation) continuation;
            Object state = ResultUtilsKt.toCompletedStateWithCancellation(value, onCancellation);
            // State and mode are stored before dispatch so the continuation finds them when the
            // dispatcher runs it.
            if (dispatchedContinuation.dispatcher.isDispatchNeeded(dispatchedContinuation.getContext())) {
                dispatchedContinuation.state = state;
                dispatchedContinuation.resumeMode = 1;
                dispatchedContinuation.dispatcher.dispatch(dispatchedContinuation.getContext(), dispatchedContinuation);
                return;
            }
            CoroutineEventLoop eventLoop = ContextHolder2.INSTANCE.getContext();
            // When an unconfined loop is already running, the continuation is queued on it instead
            // of being run nested inside it.
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatchedContinuation.state = state;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // The use count goes back down on every exit path: after a normal run, after a handled
            // failure, and before rethrowing when handleFatalException itself throws.
            eventLoop.incrementUseCount(true);
            try {
                Callback5 job = dispatchedContinuation.getContext().get(Callback5.KEY);
                // With no Callback5 element, or an active one, the delegate resumes normally.
                // Otherwise the continuation is completed with that element's
                // CancellationException.
                if (job == null || job.isActive()) {
                    Continuation delegate = dispatchedContinuation.delegate;
                    Object obj = dispatchedContinuation.countOrElement;
                    kotlin.coroutines.d context = delegate.getContext();
                    // The delegate's thread context is switched for the resume and restored in
                    // finally. It is not restored when an undispatched completion reports that it
                    // should not be cleared.
                    Object updateThreadContext = ThreadContextHelper.updateThreadContext(context, obj);
                    UndispatchedCompletion completion = updateThreadContext != ThreadContextHelper.UNDEFINED_TOKEN
                            ? CoroutineContextHelper.updateUndispatchedCompletion(delegate, context, updateThreadContext)
                            : null;
                    try {
                        dispatchedContinuation.delegate.resumeWith(value);
                        Unit unit = Unit.INSTANCE;
                    } finally {
                        if (completion == null || completion.clearThreadContext()) {
                            ThreadContextHelper.restoreThreadContext(context, updateThreadContext);
                        }
                    }
                } else {
                    CancellationException cause = job.getCancellationException();
                    dispatchedContinuation.cancelCompletedResult(state, cause);
                    Result.a companion = Result.Companion;
                    dispatchedContinuation.resumeWith(Result.constructor_impl(kotlin.a.a(cause)));
                }
                // Runs queued unconfined events until processUnconfinedEvent reports there are
                // none left.
                do {
                } while (eventLoop.processUnconfinedEvent());
            } catch (Throwable t) {
                try {
                    dispatchedContinuation.handleFatalException(t, null);
                } catch (Throwable fatal) {
                    eventLoop.decrementUseCount(true);
                    throw fatal;
                }
            }
            eventLoop.decrementUseCount(true);
            return;
        }
        continuation.resumeWith(value);
    }

    public static void resumeCancellableWithDefaults(Continuation continuation, Object value, Function1 onCancellation, int mask, Object unused) {
        // Bit 2 of mask drops the handler, so mask 2 passes null and mask 0 passes onCancellation.
        // The last parameter is ignored.
        resumeCancellable(continuation, value, (mask & 2) != 0 ? null : onCancellation);
    }

    public static final boolean tryResumeImmediately(DebugContinuation<? super Unit> continuation) {
        Unit unit = Unit.INSTANCE;
        CoroutineEventLoop eventLoop = ContextHolder2.INSTANCE.getContext();
        // Returns false when the queue is empty and also after running inline. It returns true
        // only when the continuation was queued on a running loop.
        if (!eventLoop.isUnconfinedQueueEmpty()) {
            if (eventLoop.isUnconfinedLoopActive()) {
                continuation.state = unit;
                continuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(continuation);
                return true;
            }
            eventLoop.incrementUseCount(true);
            try {
                continuation.run();
                do {
                } while (eventLoop.processUnconfinedEvent());
            } catch (Throwable th) {
                try {
                    continuation.handleFatalException(th, null);
                } catch (Throwable fatal) {
                    eventLoop.decrementUseCount(true);
                    throw fatal;
                }
            }
            eventLoop.decrementUseCount(true);
        }
        return false;
    }
}
