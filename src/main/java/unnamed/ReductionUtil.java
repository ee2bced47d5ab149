/*
 * Reduces 16-bit values by multiples of 3329: a Barrett-style quotient estimate, a branch-free
 * conditional subtraction, and a Montgomery-style reduction of an int.
 */
package unnamed;

class ReductionUtil {
    public static short barrettReduce(short value) {
        short t = (short) ((short) (value * 20159 >> 26) * 3329);
        return (short) (value - t);
    }

    public static short conditionalAddQ(short value) {
        short a = (short) (value - 3329);
        return (short) (a + ((a >> 15) & 3329));
    }

    public static short montgomeryReduce(int value) {
        short t = (short) (value * 62209);
        return (short) ((value - (t * 3329)) >> 16);
    }
}
