/*
 * Validates half-open random ranges [from, until) and throws IllegalArgumentException with a
 * shared message when a range is empty; also provides two int bit helpers.
 */
package unnamed;

public final class RandomRangesKt {
    public static final String rangeEmptyMessage(Object from, Object until) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(until, "until");
        return "Random range is empty: [" + from + ", " + until + ").";
    }

    public static final void checkDoubleRange(double from, double until) {
        // Written as !(until > from), so a NaN bound fails too, not only until <= from.
        if (!(until > from)) {
            String rangeEmptyMessage = rangeEmptyMessage(Double.valueOf(from), Double.valueOf(until));
            throw new IllegalArgumentException(rangeEmptyMessage.toString());
        }
    }

    public static final void checkIntRange(int from, int until) {
        if (until <= from) {
            String rangeEmptyMessage = rangeEmptyMessage(Integer.valueOf(from), Integer.valueOf(until));
            throw new IllegalArgumentException(rangeEmptyMessage.toString());
        }
    }

    public static final void checkLongRange(long from, long until) {
        if (until <= from) {
            String rangeEmptyMessage = rangeEmptyMessage(Long.valueOf(from), Long.valueOf(until));
            throw new IllegalArgumentException(rangeEmptyMessage.toString());
        }
    }

    public static final int floorLog2(int $this$floorLog2) {
        // Gives the index of the highest set bit: 8 gives 31 - 28 = 3, 10 also gives 3, and 0
        // gives -1.
        return 31 - Integer.numberOfLeadingZeros($this$floorLog2);
    }

    public static final int extractBits(int $this$extractBits, int bitCount) {
        // Keeps the top bitCount bits, e.g. 0xF0000000 with 4 gives 15. (-bitCount) >> 31 is all
        // ones for positive bitCount and zero for 0. For 0, >>> 32 would shift by nothing, so the
        // mask makes the result 0.
        return ($this$extractBits >>> (32 - bitCount)) & ((-bitCount) >> 31);
    }
}
