/*
 * Holds a continuation's outcome as an immutable record: the result plus optional cancellation
 * data, namely a cancel handler, an onCancellation callback, an idempotent-resume token and the
 * cancel cause. The mask constructor and copyWithDefaults use bit flags to choose, per field,
 * between a given value and a default, which is null for the constructor and the source's value
 * for the copy. invokeHandlers passes the stored cause-side hooks to a CancellableContinuation.
 * Equality, hashing and toString all cover the same five fields in declaration order.
 */
package unnamed;

final class CompletedContinuation {
    public final Object result;
    public final CancelHandler cancelHandler;
    public final Callback3<Throwable, Unit> onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, Callback3<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        // The unchecked cast works because a callback that accepts a supertype of Throwable can
        // take any Throwable, so the field can be invoked with the cause directly.
        this.onCancellation = (Callback3<Throwable, Unit>)onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bits 2, 4, 8 and 16 force cancelHandler, onCancellation, idempotentResume and cancelCause to
     * null. Bit 1 is not tested, so result is always kept, and marker is ignored. Example: mask 6
     * keeps result, idempotentResume and cancelCause but nulls the handler and the callback.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, Callback3 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultMarker marker) {
        this(result,
                (mask & 2) != 0 ? null : cancelHandler,
                (mask & 4) != 0 ? null : onCancellation,
                (mask & 8) != 0 ? null : idempotentResume,
                (mask & 16) != 0 ? null : cancelCause);
    }

    /**
     * Each set bit replaces the matching argument with the source's own field: 1 result, 2
     * cancelHandler, 4 onCancellation, 8 idempotentResume, 16 cancelCause. marker is unused.
     * Example: mask 31 yields a copy equal to source, and mask 0 builds purely from the arguments.
     */
    public static CompletedContinuation copyWithDefaults(
            CompletedContinuation source,
            Object result,
            CancelHandler cancelHandler,
            Callback3 onCancellation,
            Object idempotentResume,
            Throwable cancelCause,
            int mask,
            Object marker
    ) {
        if ((mask & 1) != 0) {
            result = source.result;
        }

        if ((mask & 2) != 0) {
            cancelHandler = source.cancelHandler;
        }

        if ((mask & 4) != 0) {
            onCancellation = source.onCancellation;
        }

        if ((mask & 8) != 0) {
            idempotentResume = source.idempotentResume;
        }

        if ((mask & 16) != 0) {
            cancelCause = source.cancelCause;
        }

        // The copy is always a new instance, so source itself is never changed.
        return source.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final CompletedContinuation copy(
            Object result,
            CancelHandler cancelHandler,
            Callback3<? super Throwable, Unit> onCancellation,
            Object idempotentResume,
            Throwable cancelCause
    ) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final boolean hasCancelCause() {
        return this.cancelCause != null;
    }

    /**
     * The cancel handler runs before the onCancellation callback, each only when non-null, and
     * both receive the same cause.
     */
    public final void invokeHandlers(CancellableContinuation<?> continuation, Throwable cause) {
        CancelHandler handler = this.cancelHandler;
        if (handler != null) {
            continuation.callCancelHandler(handler, cause);
        }

        Callback3<Throwable, Unit> onCancel = this.onCancellation;
        if (onCancel != null) {
            continuation.callOnCancellation(onCancel, cause);
        }
    }

    public boolean equals(Object other) {
        // Identical references skip every field comparison and return true.
        if (this != other) {
            if (!(other instanceof CompletedContinuation)) {
                return false;
            }

            CompletedContinuation that = (CompletedContinuation)other;
            // Fields are compared in the same order hashCode mixes them, and the first mismatch
            // returns false.
            if (!Intrinsics.areEqual(this.result, that.result)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.cancelHandler, that.cancelHandler)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.onCancellation, that.onCancellation)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.idempotentResume, that.idempotentResume)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.cancelCause, that.cancelCause)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses the 31-multiplier polynomial over the five fields, with a null field counting as 0.
     * Example: an instance whose fields are all null hashes to 0.
     */
    public int hashCode() {
        Object resultValue = this.result;
        int fieldHash;
        if (resultValue == null) {
            fieldHash = 0;
        } else {
            fieldHash = resultValue.hashCode();
        }

        int hash = fieldHash * 31;
        CancelHandler handler = this.cancelHandler;
        if (handler == null) {
            fieldHash = 0;
        } else {
            fieldHash = handler.hashCode();
        }

        hash = (hash + fieldHash) * 31;
        Callback3<Throwable, Unit> onCancel = this.onCancellation;
        if (onCancel == null) {
            fieldHash = 0;
        } else {
            fieldHash = onCancel.hashCode();
        }

        hash = (hash + fieldHash) * 31;
        Object resume = this.idempotentResume;
        if (resume == null) {
            fieldHash = 0;
        } else {
            fieldHash = resume.hashCode();
        }

        hash = (hash + fieldHash) * 31;
        Throwable cause = this.cancelCause;
        // fieldHash is reset to 0 first, so a null cause contributes nothing rather than the
        // previous field's hash.
        fieldHash = 0;
        if (cause != null) {
            fieldHash = cause.hashCode();
        }

        return hash + fieldHash;
    }

    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
