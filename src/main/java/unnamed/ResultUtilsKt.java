/*
 * Converts between kotlin.Result values and coroutine completion states. A failed Result becomes
 * an ExceptionalCompletion holding its Throwable, and recoverStackTrace turns an
 * ExceptionalCompletion back into a failed Result. Success values pass through unchanged, or are
 * wrapped in a CancellableCompletion when a callback is given.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;

public final class ResultUtilsKt {
    public static final <T> Object recoverStackTrace(Object $this$recoverStackTrace, CoroutineContinuation<? super T> continuation) {
        Object result;
        // Any state other than ExceptionalCompletion counts as a success value; the continuation
        // argument is not read.
        if (!($this$recoverStackTrace instanceof ExceptionalCompletion)) {
            result = Result.constructor_impl($this$recoverStackTrace);
        } else {
            result = Result.constructor_impl(ResultKt.createFailure(((ExceptionalCompletion) $this$recoverStackTrace).cause));
        }
        return result;
    }

    public static final <T> Object toCompletedState(Object $this$toCompletedState, ResultContext<?> resultContext) {
        Throwable th = Result.exceptionOrNull_impl($this$toCompletedState);
        return th == null ? $this$toCompletedState : new ExceptionalCompletion(th, false, 2, null);
    }

    public static Object toCompletedStateWithCancellation$default(Object obj, Callback3 callback3, int i, Object obj2) {
        // Bit 0 of the mask i marks callback3 as omitted, so it defaults to null; obj2 is not
        // read.
        if ((i & 1) != 0) {
            callback3 = null;
        }
        return toCompletedStateWithCancellation(obj, callback3);
    }

    public static final <T> Object toCompletedStateWithCancellation(Object $this$toCompletedStateWithCancellation, Callback3<? super Throwable, UnitValue> callback3) {
        Throwable th = Result.exceptionOrNull_impl($this$toCompletedStateWithCancellation);
        if (th == null) {
            if (callback3 != null) {
                $this$toCompletedStateWithCancellation = new CancellableCompletion($this$toCompletedStateWithCancellation, callback3);
            }
            return $this$toCompletedStateWithCancellation;
        }
        return new ExceptionalCompletion(th, false, 2, null);
    }
}
