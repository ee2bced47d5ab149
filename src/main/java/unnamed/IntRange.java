/*
 * Closed integer range with step 1 on top of IntProgression; any range whose first exceeds its
 * last counts as empty. Equality and hashing treat all empty ranges as one value: two empties are
 * equal and hash to -1, while non-empty ranges compare by first and last.
 */
package unnamed;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    /**
     * 1..0 is the canonical empty range returned by Companion.getEmpty.
     */
    private static final IntRange EMPTY = new IntRange(1, 0);
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    @Override
    public Integer getEndInclusive() {
        return getLast();
    }

    @Override
    public Integer getStart() {
        return getFirst();
    }

    /**
     * Both ends are inclusive, so 1..3 contains 3, and an empty range contains nothing.
     */
    public boolean contains(int value) {
        return (getFirst() <= value && value <= getLast());
    }

    @Override
    public boolean isEmpty() {
        return (getFirst() > getLast());
    }

    @Override
    public boolean equals(Object other) {
        return ((other instanceof IntRange) && ((isEmpty() && ((IntRange) other).isEmpty()) || (((IntRange) other).getFirst() == this.getFirst() && ((IntRange) other).getLast() == getLast())));
    }

    @Override
    public int hashCode() {
        // For 2..5 the hash is 31 * 2 + 5 = 67.
        return (isEmpty() ? -1 : (31 * this.getFirst() + getLast()));
    }

    @Override
    public String toString() {
        // Empty ranges print their raw bounds as well, e.g. "1..0".
        return (this.getFirst() + ".." + getLast());
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final class Companion {
        public final IntRange getEmpty() {
            return IntRange.EMPTY;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
