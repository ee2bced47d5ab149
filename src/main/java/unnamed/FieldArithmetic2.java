/*
 * Arithmetic modulo the 256-bit prime MODULUS, on values held as eight 32-bit limbs with limb 0
 * least significant. Each operation computes with the Uint256 or UintN helpers and then corrects
 * the result at most once. addOne adds 2^256 minus MODULUS, which subtracts MODULUS modulo 2^256,
 * and decrementOne does the reverse. Products go into a 16-limb buffer, which reduceWide folds
 * back to eight limbs, passing its last carry word to reduceOverflow.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Arithmetic over a 256-bit prime field whose elements are held as
 * eight little-endian 32-bit limbs.
 */
public class FieldArithmetic2 {
    static final int[] MODULUS = {0xffffffff, 0xffffffff, 0x00000000, 0xffffffff,
        0xffffffff, 0xffffffff, 0xffffffff, 0xfffffffe};
    
    private static final int[] REDUCTION_CONSTANT = {0x00000001, 0x00000000, 0xfffffffe, 0x00000001,
        0x00000001, 0xfffffffe, 0x00000000, 0x00000002,
        0xfffffffe, 0xfffffffd, 0x00000003, 0xfffffffe,
        0xffffffff, 0xffffffff, 0x00000000, 0xfffffffe};

    public static void add(int[] x, int[] y, int[] z) {
        // A carry out of limb 7, or a sum at least MODULUS, needs one correction. The shift test
        // passes only when the top limb is 0xFFFFFFFE or 0xFFFFFFFF, so the full comparison is
        // usually skipped.
        if ((Uint256.add(x, y, z) != 0)
            || ((z[7] >>> 1 >= Integer.MAX_VALUE) && Uint256.isGreaterOrEqual(z, MODULUS))) {
            addOne(z);
        }
    }

    public static void increment(int[] x, int[] z) {
        if ((UintN.increment(8, x, z) != 0)
            || ((z[7] >>> 1 >= Integer.MAX_VALUE) && Uint256.isGreaterOrEqual(z, MODULUS))) {
            addOne(z);
        }
    }

    private static void addOne(int[] x) {
	    // Adds +1 at limb 0, -1 at limb 2, +1 at limb 3 and +1 at limb 7, which is 2^224 + 2^96 -
	    // 2^64 + 1, or 2^256 minus MODULUS. Carries into limbs 1 and 4 to 6 are propagated only
	    // when one is pending.
	    long carry = 1L;
	    carry += x[0] & 0xFFFFFFFFL;
	    x[0] = (int)carry;
	    carry >>= 32;
	
	    if (carry != 0) {
	        carry += x[1] & 0xFFFFFFFFL;
	        x[1] = (int)carry;
	        carry >>= 32;
	    }

	    carry += (x[2] & 0xFFFFFFFFL) - 1L;
	    x[2] = (int)carry;
	    carry >>= 32;

	    carry += (x[3] & 0xFFFFFFFFL) + 1L;
	    x[3] = (int)carry;
	    carry >>= 32;

	    if (carry != 0) {
	        carry += x[4] & 0xFFFFFFFFL;
	        x[4] = (int)carry;
	        carry >>= 32;
	
	        carry += x[5] & 0xFFFFFFFFL;
	        x[5] = (int)carry;
	        carry >>= 32;
	
	        carry += x[6] & 0xFFFFFFFFL;
	        x[6] = (int)carry;
	        carry >>= 32;
	    }

	    carry += (x[7] & 0xFFFFFFFFL) + 1L;
	    x[7] = (int)carry;
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] z = Uint256.fromBigInteger(x);
        // A single conditional subtraction brings values between MODULUS and 2^256 - 1 into range.
        if ((z[7] >>> 1 >= Integer.MAX_VALUE) && Uint256.isGreaterOrEqual(z, MODULUS)) {
            Uint256.subtractFrom(MODULUS, z);
        }
        return z;
    }

    public static void reduceFromLimbs(int[] x, int[] z) {
        ModMath.reduce(MODULUS, x, z);
    }

    public static int isZero(int[] x) {
        // Returns -1 when every limb is zero and 0 otherwise, without branching. Folding bit 0
        // back in after the unsigned shift keeps d non-negative and non-zero for any non-zero
        // input, so d - 1 is negative only for zero.
        int d = 0;
        for (int i = 0; i < 8; ++i) {
            d |= x[i];
        }
        d = (d >>> 1) | (d & 1);
        return (d - 1) >> 31;
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = Uint256.createWide();
        Uint256.multiply(x, y, tt);
        reduceWide(tt, z);
    }

    public static void multiplyWide(int[] x, int[] y, int[] z) {
        // Accumulates x times y into the 16-limb z. On a carry out, or when the result is at least
        // REDUCTION_CONSTANT, that constant is subtracted once.
        if ((Uint256.multiplyAdd(x, y, z) != 0)
            || ((z[15] >>> 1 >= Integer.MAX_VALUE)
            && UintN.isGreaterOrEqual(16, z, REDUCTION_CONSTANT))) {
            UintN.subtractFrom(16, REDUCTION_CONSTANT, z);
        }
    }

    public static void negate(int[] x, int[] z) {
        // Zero maps to MODULUS - MODULUS = 0 rather than to MODULUS itself, so the result stays in
        // range.
        if (isZero(x) != 0) {
            Uint256.subtract(MODULUS, MODULUS, z);
        } else {
            Uint256.subtract(MODULUS, x, z);
        }
    }

    public static void randomLimbs(SecureRandom r, int[] z) {
        // Rejection sampling: 32 random bytes fill eight limbs, and the draw repeats until the
        // value is below MODULUS. Since MODULUS is close to 2^256 - 2^224, roughly one draw in
        // 2^32 is rejected.
        byte[] bb = new byte[8 << 2];
        do {
            r.nextBytes(bb);
            BytePacking.toInts(bb, 0, z, 0, 8);
        } while (UintN.lessThan(8, z, MODULUS) == 0);
    }

    public static void randomNonZero(SecureRandom r, int[] z) {
        do {
            randomLimbs(r, z);
        } while (isZero(z) != 0);
    }

    public static void reduceWide(int[] xx, int[] z) {
	    long t0 = xx[ 8] & 0xFFFFFFFFL;
	    long t1 = xx[ 9] & 0xFFFFFFFFL;
	    long t2 = xx[10] & 0xFFFFFFFFL;
	    long t3 = xx[11] & 0xFFFFFFFFL;
	    long t4 = xx[12] & 0xFFFFFFFFL;
	    long t5 = xx[13] & 0xFFFFFFFFL;
	    long t6 = xx[14] & 0xFFFFFFFFL;
	    long t7 = xx[15] & 0xFFFFFFFFL;
	
	    long t23 = t2 + t3;
	    long t56 = t5 + t6;
	    long t5677 = t56 + (t7 << 1);
	    long t0156 = t0 + t1 + t56;
	    long sum = t23 + (t4 + t7) + t0156;
	
	    long cc;
	    // Signed long accumulation with arithmetic shifts lets the subtracted terms travel as
	    // borrows from limb to limb. Whatever remains above limb 7 goes to reduceOverflow.
	    cc  = (xx[0] & 0xFFFFFFFFL) + sum + t5 + t6 + t7;
	    z[ 0] = (int)cc;
	    cc = (cc >> 32) + ((xx[1] & 0xFFFFFFFFL) + sum - t0 + t6 + t7);
	    z[ 1] = (int)cc;
	    cc = (cc >> 32) + ((xx[2] & 0xFFFFFFFFL) - t0156);
	    z[ 2] = (int)cc;
	    cc = (cc >> 32) + ((xx[3] & 0xFFFFFFFFL) + sum - t1 - t2 + t5);
	    z[ 3] = (int)cc;
	    cc = (cc >> 32) + ((xx[4] & 0xFFFFFFFFL) + sum - t23 - t0 + t6);
	    z[ 4] = (int)cc;
	    cc = (cc >> 32) + ((xx[5] & 0xFFFFFFFFL) + t5677 + t2);
	    z[ 5] = (int)cc;
	    cc = (cc >> 32) + ((xx[6] & 0xFFFFFFFFL) + t3 + t6 + t7);
	    z[ 6] = (int)cc;
	    cc = (cc >> 32) + ((xx[7] & 0xFFFFFFFFL) + sum + t5677 + t4);
	    z[ 7] = (int)cc;
	
	    reduceOverflow((int)(cc >> 32), z);
    }

    public static void reduceOverflow(int overflow, int[] z) {
        // Each unit of xc is one extra 2^256 and is folded in as +xc at limb 0, -xc at limb 2, +xc
        // at limb 3 and +xc at limb 7. A final carry, or a value at least MODULUS, then takes one
        // addOne.
        long xc = overflow & 0xFFFFFFFFL;
        long cc = 0;

        if (xc != 0) {
            // Fold the overflow word back into the low limbs
            cc = xc + (cc + (z[0] & 0xFFFFFFFFL));
            z[0] = (int)cc;
            cc >>= 32;

            if (cc != 0) {
                cc += (z[1] & 0xFFFFFFFFL);
                z[1] = (int)cc;
                cc >>= 32;
            }

            cc += ((z[2] & 0xFFFFFFFFL) - xc);
            z[2] = (int)cc;
            cc >>= 32;

            cc += ((z[3] & 0xFFFFFFFFL) + xc);
            z[3] = (int)cc;
            cc >>= 32;

            if (cc != 0) {
                cc += (z[4] & 0xFFFFFFFFL);
                z[4] = (int)cc;
                cc >>= 32;

                cc += (z[5] & 0xFFFFFFFFL);
                z[5] = (int)cc;
                cc >>= 32;

                cc += (z[6] & 0xFFFFFFFFL);
                z[6] = (int)cc;
                cc >>= 32;
            }

            cc += ((z[7] & 0xFFFFFFFFL) + xc);
            z[7] = (int)cc;
            cc >>= 32;
        }

        if ((cc != 0) || ((z[7] >>> 1 >= Integer.MAX_VALUE) && Uint256.isGreaterOrEqual(z, MODULUS))) {
            addOne(z);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = Uint256.createWide();
        Uint256.square(x, tt);
        reduceWide(tt, z);
    }

    /**
     * Squares n times, so n = 3 gives x to the 8th power. An n of 0 or less still squares once,
     * because the count is checked only after the first reduction.
     */
    public static void squareN(int[] x, int n, int[] z) {
        int[] tt = Uint256.createWide();
        Uint256.square(x, tt);
        for (;;) {
            reduceWide(tt, z);
            if (--n <= 0) {
                break;
            }
            Uint256.square(z, tt);
        }
    }

    private static void decrementOne(int[] x) {
	    long borrow = -1L;
	    borrow += x[0] & 0xFFFFFFFFL;
	    x[0] = (int)borrow;
	    borrow >>= 32;
	
	    if (borrow != 0) {
	        borrow += x[1] & 0xFFFFFFFFL;
	        x[1] = (int)borrow;
	        borrow >>= 32;
	    }
	
	    borrow += (x[2] & 0xFFFFFFFFL) + 1L;
	    x[2] = (int)borrow;
	    borrow >>= 32;
	
	    borrow += (x[3] & 0xFFFFFFFFL) - 1L;
	    x[3] = (int)borrow;
	    borrow >>= 32;
	
	    if (borrow != 0) {
	        borrow += x[4] & 0xFFFFFFFFL;
	        x[4] = (int)borrow;
	        borrow >>= 32;
	
	        borrow += x[5] & 0xFFFFFFFFL;
	        x[5] = (int)borrow;
	        borrow >>= 32;
	
	        borrow += x[6] & 0xFFFFFFFFL;
	        x[6] = (int)borrow;
	        borrow >>= 32;
	    }
	
	    borrow += (x[7] & 0xFFFFFFFFL) - 1L;
	    x[7] = (int)borrow;
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        if (Uint256.subtract(x, y, z) != 0) {
            decrementOne(z);
        }
    }

    public static void reduceOnce(int[] x, int[] z) {
        // Doubles x by a one-bit left shift. The bit shifted out of limb 7, or a result at least
        // MODULUS, triggers one addOne.
        if ((UintN.shiftLeftOne(8, x, 0, z) != 0)
            || ((z[7] >>> 1 >= Integer.MAX_VALUE) && Uint256.isGreaterOrEqual(z, MODULUS))) {
            addOne(z);
        }
    }
}
