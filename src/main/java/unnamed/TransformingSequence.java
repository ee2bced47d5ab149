/*
 * Lazy mapping view over a TypedIterable. Each call to iterator() opens a new source iterator and
 * applies the transformer to an element only when next is called. Nothing is cached, so iterating
 * twice runs the transformer again for every element. Removal through the iterator is refused.
 */
package unnamed;

import java.util.Iterator;

/**
 * A sequence which returns the results of applying the given [transformer] function
 * to the values in the underlying [sequence].
 */
public final class TransformingSequence<T, R> implements TypedIterable<R> {

    private final TypedIterable<T> sequence;

    private final Callback3<T, R> transformer;

    public TransformingSequence(TypedIterable<? extends T> sequence, Callback3<? super T, ? extends R> transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        // The casts drop the wildcards: elements are only read from sequence, and results are only
        // returned from transformer.
        this.sequence = (TypedIterable<T>) sequence;
        this.transformer = (Callback3<T, R>) transformer;
    }

    /**
     * Static accessors let the local iterator class read the private fields.
     */
    public static final TypedIterable getSequence(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Callback3 getTransformer(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    @Override
    public Iterator<R> iterator() {
        final class TransformingIterator implements Iterator<R>, KMappedMarker {
            /**
             * Each TransformingIterator opens its own source iterator once, when it is
             * constructed.
             */
            private final Iterator<T> source = TransformingSequence.getSequence(TransformingSequence.this).iterator();

            TransformingIterator() {
            }

            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public R next() {
                // hasNext and next delegate one to one, so the output has as many elements as the
                // source; exceptions from the source or the transformer propagate unchanged.
                return (R) TransformingSequence.getTransformer(TransformingSequence.this).invoke(this.source.next());
            }

            /**
             * Is not supported.
             */
            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformingIterator();
    }
}
