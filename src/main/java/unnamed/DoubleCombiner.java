/*
 * Combines two ints into a double as (high·2^27 + low) / 2^53; for example, high 1 and low 0 give
 * 2^27/2^53 = 2^-26.
 */
package unnamed;

public final class DoubleCombiner {
    public static final double combine(int high, int low) {
        return (double) (((long) high << 27) + (long) low) / (double) (1L << 53);
    }
}
