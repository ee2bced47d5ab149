/*
 * Pairs a completed result with the handler to run on cancellation, and bases equality, hashing
 * and the string form on both fields.
 */
package unnamed;

public final class CompletedWithCancellation {

    public final Object result;

    public final Callback3<Throwable, Unit> onCancellation;

    public CompletedWithCancellation(Object completed, Callback3<? super Throwable, Unit> cancelHandler) {
        this.result = completed;
        // The unchecked cast drops the wildcard so the stored handler can be invoked with a
        // Throwable argument.
        this.onCancellation = (Callback3<Throwable, Unit>) cancelHandler;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedWithCancellation)) {
            return false;
        }
        CompletedWithCancellation other = (CompletedWithCancellation) obj;
        if (!Intrinsics.areEqual(this.result, other.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, other.onCancellation)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Object obj = this.result;
        // Combines the two hashes as result times 31 plus handler hash, with a null result counted
        // as 0, matching the fields equals compares.
        return ((obj == null ? 0 : obj.hashCode()) * 31) + this.onCancellation.hashCode();
    }

    public String toString() {
        return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ")";
    }
}
