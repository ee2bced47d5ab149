/*
 * Static min, max and clamping helpers for ints and longs, plus builders of IntProgression and
 * IntRange values.
 */
package unnamed;

class RangeUtils extends Preconditions {
    public static int maxInt(int a, int b) {
        return a < b ? b : a;
    }

    public static long maxLong(long a, long b) {
        return a < b ? b : a;
    }

    public static int minInt(int a, int b) {
        return a > b ? b : a;
    }

    public static long minLong(long a, long b) {
        return a > b ? b : a;
    }

    /**
     * Clamps into [min, max]: with 0 and 10, 15 gives 10, -3 gives 0 and 7 stays 7. A minimum
     * above the maximum throws IllegalArgumentException.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        } else if (value < minimumValue) {
            return minimumValue;
        } else {
            return value > maximumValue ? maximumValue : value;
        }
    }

    /**
     * Counts down by 1 from from to to, both ends included.
     */
    public static IntProgression intDownTo(int from, int to) {
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    /**
     * Keeps the progression's first, last and direction, using step with the sign of the original
     * step; step must be positive.
     */
    public static IntProgression withStep(IntProgression $this$step, int step) {
        Intrinsics.checkNotNullParameter($this$step, "<this>");
        Preconditions.checkArgument(step > 0, step);
        return IntProgression.Companion.fromClosedRange($this$step.getFirst(), $this$step.getLast(), $this$step.getStep() > 0 ? step : -step);
    }

    /**
     * Half-open range from..to - 1, so until(0, 5) covers 0 to 4. When to is Integer.MIN_VALUE, to
     * - 1 would wrap around, so the empty range is returned instead.
     */
    public static IntRange until(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(from, to - 1);
    }
}
