package unnamed;

/**
 * Closed float interval with value-based equality in which every empty range equals every other
 * empty range; hashCode keeps this by giving all empty ranges -1.
 */
final class FloatRange implements ClosedRange {
    private float start;
    private float endInclusive;

    @Override
    public Float getEndInclusive() {
        return endInclusive;
    }

    @Override
    public Float getStart() {
        return this.start;
    }

    public boolean isEmpty() {
        // Written as a negated <= so NaN bounds count as empty: with start NaN, NaN <= x is false
        // for any x.
        return !(this.start <= this.endInclusive);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof FloatRange) {
            return this.isEmpty() && ((FloatRange) other).isEmpty() || this.start == ((FloatRange) other).start && this.endInclusive == ((FloatRange) other).endInclusive;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.isEmpty() ? -1 : 31 * Float.hashCode(this.start) + Float.hashCode(this.endInclusive);
    }

    @Override
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
