/*
 * Arithmetic sequence of longs whose first, last and step values are fixed by the constructor.
 * Each iterator call yields a fresh LongRangeIterator over those three values.
 */
package unnamed;

/** A progression of values of type `Long`. */
public class LongProgression implements Iterable<Long>, KMappedMarker {
    public static final Companion companion = new Companion(null);

    private final long first;
    private final long last;
    private final long step;

    public LongProgression(long start, long endInclusive, long step) {
        if (step == 0L) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // A step of Long.MIN_VALUE is rejected because negating it overflows back to itself.
        if (step == Long.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.");
        }

        this.first = start;
        // The stored end comes from lastProgressionLong, not straight from endInclusive.
        this.last = ProgressionUtilsKt.lastProgressionLong(start, endInclusive, step);
        this.step = step;
    }

    /** First element in the progression.*/
    public final long getFirst() {
        return this.first;
    }

    /** Last element in the progression. */
    public final long getLast() {
        return this.last;
    }

    @Override
    public LongIterator iterator() {
        return new LongRangeIterator(first, last, step);
    }

    /**
     * The public constructor takes a marker argument and only delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
