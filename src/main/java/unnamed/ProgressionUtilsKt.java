/*
 * Computes the last element a stepped integer progression actually reaches before passing its end
 * bound, for int and long. Both versions use a remainder normalised into the range 0 to modulus
 * minus 1 to measure how far the bound lies past the last reachable step.
 */
package unnamed;

public final class ProgressionUtilsKt {
    private static final int diffModInt(int value, int other, int modulus) {
        return modInt(modInt(value, modulus) - modInt(other, modulus), modulus);
    }

    private static final long diffModLong(long value, long other, long modulus) {
        return modLong(modLong(value, modulus) - modLong(other, modulus), modulus);
    }

    /**
     * Java's % keeps the sign of the dividend, so -1 % 3 is -1; adding the modulus turns it into
     * 2.
     */
    private static final int modInt(int value, int modulus) {
        int remainder = value % modulus;
        return remainder >= 0 ? remainder : remainder + modulus;
    }

    private static final long modLong(long value, long modulus) {
        long remainder = value % modulus;
        return remainder >= 0 ? remainder : remainder + modulus;
    }

    /**
     * Example: first 1, last 9, step 3 gives diffModInt(9, 1, 3) = mod(0 - 1, 3) = 2, so the
     * result is 7 (1, 4, 7). A negative step works the same way from the other end.
     */
    public static final int lastProgressionInt(int first, int last, int step) {
        if (step > 0) {
            return first < last ? last - diffModInt(last, first, step) : last;
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else {
            return first > last ? last + diffModInt(first, last, -step) : last;
        }
    }

    public static final long lastProgressionLong(long first, long last, long step) {
        if (step > 0) {
            return first < last ? last - diffModLong(last, first, step) : last;
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else {
            return first > last ? last + diffModLong(first, last, -step) : last;
        }
    }
}
