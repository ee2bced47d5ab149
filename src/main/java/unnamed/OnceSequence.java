/*
 * Wraps a TypedIterable so it yields one iterator only. iterator() atomically swaps the stored
 * sequence for null, so only the first caller, even among racing threads, gets its iterator, and
 * every later call throws IllegalStateException.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence<T> implements TypedIterable<T> {
    private final AtomicReference<TypedIterable<T>> sequenceRef;

    public OnceSequence(TypedIterable<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        @SuppressWarnings("unchecked")
        TypedIterable<T> typed = (TypedIterable<T>) sequence;
        this.sequenceRef = new AtomicReference<>(typed);
    }

    @Override
    public Iterator<T> iterator() {
        TypedIterable<T> andSet = this.sequenceRef.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
