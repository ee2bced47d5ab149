/*
 * Closed long interval with step 1 built on LongProgression, whose first and last values serve as
 * start and end. Equality and hashing treat all empty ranges as one value, and EMPTY uses 1..0 as
 * its empty instance.
 */
package unnamed;

public final class LongRange extends LongProgression implements ClosedRange<Long> {
    public static final LongRange.Companion COMPANION = new LongRange.Companion((DefaultConstructorMarker) null);
    private static final LongRange EMPTY = new LongRange(1L, 0L);

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive, 1L);
    }

    @Override
    public Long getEndInclusive() {
        return this.getLast();
    }

    @Override
    public Long getStart() {
        return this.getFirst();
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof LongRange) {
            return this.isEmpty() && ((LongRange) other).isEmpty() || this.getFirst() == ((LongRange) other).getFirst() && this.getLast() == ((LongRange) other).getLast();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each bound is folded to 32 bits by XOR with its upper half, as Long.hashCode does; first
        // 0 and last 1 give 31*0 + 1 = 1. Empty ranges all hash to -1 to stay consistent with
        // equals.
        return this.isEmpty() ? -1 : (int) (31L * (this.getFirst() ^ this.getFirst() >>> 32) + (this.getLast() ^ this.getLast() >>> 32));
    }

    public boolean isEmpty() {
        return this.getFirst() > this.getLast();
    }

    @Override
    public String toString() {
        return this.getFirst() + ".." + this.getLast();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }
}
