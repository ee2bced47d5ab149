/*
 * Multiplies and squares 384-bit numbers stored as 12 ints, using one level of Karatsuba over
 * 6-word halves built on Int192Math.
 */
package unnamed;

public abstract class FieldArithmetic {
    // Multiplies two 12-word values into a 24-word result.
    public static void multiply(int[] x, int[] y, int[] zz) {
        Int192Math.mul(x, y, zz);
        Int192Math.mulAt(x, 6, y, 6, zz, 12);
        int c = Int192Math.addToEachOther(zz, 6, zz, 12);
        c += Int192Math.addTo(zz, 18, zz, 12, Int192Math.addTo(zz, 0, zz, 6, 0) + c);

        int[] neg = Int192Math.create();
        int[] neg1 = Int192Math.create();
        // negX is true when the two half differences have opposite signs. Their product is then
        // negative, so its magnitude must be added rather than subtracted to form the cross term.
        boolean negX = Int192Math.diff(x, 6, x, 0, neg, 0) != Int192Math.diff(y, 6, y, 0, neg1, 0);

        int[] tt1 = Int192Math.createExt();
        Int192Math.mul(neg, neg1, tt1);

        c += negX ? IntArrayMath.addTo(12, tt1, 0, zz, 6) : IntArrayMath.subFrom(12, tt1, 0, zz, 6);

        IntArrayMath.incAt(24, c, zz, 18);
    }

    // Squares a 12-word value into a 24-word result.
    public static void square(int[] x, int[] zz) {
        Int192Math.square(x, zz);
        Int192Math.squareAt(x, 6, zz, 12);
        int c = Int192Math.addToEachOther(zz, 6, zz, 12);
        c += Int192Math.addTo(zz, 18, zz, 12, Int192Math.addTo(zz, 0, zz, 6, 0) + c);

        int[] neg = Int192Math.create();
        Int192Math.diff(x, 6, x, 0, neg, 0);

        int[] tt1 = Int192Math.createExt();
        Int192Math.square(neg, tt1);

        // The squared half difference is never negative, so it is always subtracted.
        c += IntArrayMath.subFrom(12, tt1, 0, zz, 6);

        IntArrayMath.incAt(24, c, zz, 18);
    }
}
