/*
 * Does arithmetic modulo the prime in PRIME on values stored as seven 32-bit int limbs, least
 * significant first, with products held in fourteen-limb extended arrays. Limbs are widened to
 * unsigned longs by masking, and carries move between them through signed >> 32 shifts. Results
 * are brought back into range by one conditional subtraction (correctCarry) or addition (addOne)
 * of PRIME. multiply and square form a full product with BigIntOps and pass it to reduceProduct,
 * and the random methods draw until the value falls in range.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public class P224FieldOps {
    /**
     * Its top limb is -1, all ones, so a value whose top limb z[6] is not -1 is already below
     * PRIME; the methods below run the full gte comparison only when z[6] is -1.
     */
    static final int[] PRIME = {1, 0, 0, -1, -1, -1, -1};
    private static final int[] DOUBLE_PRIME_LIMBS = {1, 0, 0, -2, -1, -1, 0, 2, 0, 0, -2, -1, -1, -1};
    private static final int[] PRIME_COMPLEMENT = {-1, -1, -1, 1, 0, 0, -1, -3, -1, -1, 1};

    public static void addModulo(int[] x, int[] y, int[] z) {
        // A carry out of the seven-limb sum, or a sum at or above PRIME, is corrected by one pass
        // of correctCarry.
        if (BigIntOps.add(x, y, z) != 0 || (z[6] == -1 && BigIntOps.gte(z, PRIME))) {
            correctCarry(z);
        }
    }

    public static void twice(int[] x, int[] z) {
        if (NatHelper.incrementCopy(7, x, z) != 0 || (z[6] == -1 && BigIntOps.gte(z, PRIME))) {
            correctCarry(z);
        }
    }

    // Subtracts PRIME once, dropping the overflow above 224 bits.
    private static void correctCarry(int[] z) {
        // Lowers limb 0 by one and runs any borrow through limbs 1 and 2, then raises limb 3 by
        // one plus that borrow; a carry out of limb 3 continues up to limb 6 through
        // incrementFrom.
        long c0 = (z[0] & 4294967295L) - 1;
        z[0] = (int) c0;
        long carry = c0 >> 32;
        if (carry != 0) {
            long c1 = carry + (z[1] & 4294967295L);
            z[1] = (int) c1;
            long c2 = (c1 >> 32) + (z[2] & 4294967295L);
            z[2] = (int) c2;
            carry = c2 >> 32;
        }
        long c3 = carry + ((4294967295L & z[3]) + 1);
        z[3] = (int) c3;
        if (c3 >> 32 != 0) {
            NatHelper.incrementFrom(7, z, 4);
        }
    }

    public static int[] fromBigInteger(BigInteger bigInteger) {
        int[] result = BigIntOps.fromBigInteger(bigInteger);
        // A converted value at or above PRIME gets one subtraction.
        if (result[6] == -1 && BigIntOps.gte(result, PRIME)) {
            BigIntOps.subtractFrom(PRIME, result);
        }
        return result;
    }

    public static void negate(int[] x, int[] z) {
        ModArith.invert(PRIME, x, z);
    }

    public static int isZero(int[] x) {
        int bits = 0;
        for (int i = 0; i < 7; i++) {
            bits |= x[i];
        }
        // Branch-free test: bits is the OR of all limbs, so it is zero only for zero. For bits = 0
        // this gives (0 - 1) >> 31 = -1; for any nonzero bits, including 0x80000000 whose >>> 1 is
        // 0x40000000, the inner value is positive, stays nonnegative after subtracting 1, and >>
        // 31 gives 0.
        return (((bits >>> 1) | (bits & 1)) - 1) >> 31;
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] product = BigIntOps.createExt();
        BigIntOps.multiply(x, y, product);
        reduceProduct(product, z);
    }

    public static void addReduced(int[] xx, int[] yy, int[] zz) {
        int carry = BigIntOps.addExt(xx, yy, zz);
        // Works on fourteen-limb values: on a carry out, or when the sum is at least
        // DOUBLE_PRIME_LIMBS, PRIME_COMPLEMENT is added into its low 11 limbs and any carry from
        // those runs up through limb 13.
        if (carry != 0 || (zz[13] == -1 && NatHelper.isGreaterOrEqual(14, zz, DOUBLE_PRIME_LIMBS))) {
            int[] complement = PRIME_COMPLEMENT;
            if (NatHelper.addInPlace(complement.length, complement, zz) != 0) {
                NatHelper.incrementFrom(14, zz, complement.length);
            }
        }
    }

    public static void negateOrZero(int[] x, int[] z) {
        // Zero maps to PRIME - PRIME = 0 rather than PRIME, so the result stays below PRIME.
        if (isZero(x) != 0) {
            int[] prime = PRIME;
            BigIntOps.subtract(prime, prime, z);
            return;
        }
        BigIntOps.subtract(PRIME, x, z);
    }

    // Draws random 224-bit values until one is below PRIME.
    public static void generateRandom(SecureRandom secureRandom, int[] z) {
        // The 28 bytes fill the seven limbs, read little-endian.
        byte[] bytes = new byte[28];
        do {
            secureRandom.nextBytes(bytes);
            BitUtils.littleEndianToInt(bytes, 0, z, 0, 7);
        } while (NatHelper.subtractBorrow(7, z, PRIME) == 0);
    }

    public static void generateNonZeroRandom(SecureRandom secureRandom, int[] z) {
        do {
            generateRandom(secureRandom, z);
        } while (isZero(z) != 0);
    }

    // Reduces a 448-bit product (14 limbs) modulo PRIME into 7 limbs.
    public static void reduceProduct(int[] xx, int[] z) {
        long xx10 = xx[10] & 4294967295L;
        long xx11 = xx[11] & 4294967295L;
        long xx12 = xx[12] & 4294967295L;
        long xx13 = xx[13] & 4294967295L;
        // High limbs 7 to 13 are folded into the low seven with signed 64-bit accumulators: t0, t1
        // and t2 are subtracted at limbs 0, 1 and 2 and added back three limbs higher. The -1 in
        // t0 raises limb 0 by one and lowers limb 3 by one; subtracting and adding overflow later,
        // with its +1, undoes exactly that.
        long t0 = (xx[7] & 4294967295L) + xx11 - 1;
        long t1 = (xx[8] & 4294967295L) + xx12;
        long t2 = (xx[9] & 4294967295L) + xx13;
        long c0 = (xx[0] & 4294967295L) - t0;
        long z0 = c0 & 4294967295L;
        long c1 = (c0 >> 32) + ((xx[1] & 4294967295L) - t1);
        int z1 = z[1] = (int) c1;
        long c2 = (c1 >> 32) + ((xx[2] & 4294967295L) - t2);
        int z2 = z[2] = (int) c2;
        long c3 = (c2 >> 32) + ((xx[3] & 4294967295L) + t0 - xx10);
        long c4 = (c3 >> 32) + ((xx[4] & 4294967295L) + t1 - xx11);
        z[4] = (int) c4;
        long c5 = (c4 >> 32) + ((xx[5] & 4294967295L) + t2 - xx12);
        z[5] = (int) c5;
        long c6 = (c5 >> 32) + ((xx[6] & 4294967295L) + xx10 - xx13);
        z[6] = (int) c6;
        // overflow is the signed carry out of limb 6 plus one; it is taken off limb 0 and added to
        // limb 3, and the borrow chain through limbs 1 and 2 runs only when limb 0 borrowed.
        long overflow = (c6 >> 32) + 1;
        long z3 = (c3 & 4294967295L) + overflow;
        long c7 = z0 - overflow;
        z[0] = (int) c7;
        long borrow = c7 >> 32;
        if (borrow != 0) {
            long c8 = borrow + (z1 & 4294967295L);
            z[1] = (int) c8;
            long c9 = (c8 >> 32) + (4294967295L & z2);
            z[2] = (int) c9;
            z3 += c9 >> 32;
        }
        z[3] = (int) z3;
        // A carry out of limb 3 runs up through limb 6; a carry past limb 6, or a result at or
        // above PRIME, gets one correctCarry.
        if ((z3 >> 32 != 0 && NatHelper.incrementFrom(7, z, 4) != 0) || (z[6] == -1 && BigIntOps.gte(z, PRIME))) {
            correctCarry(z);
        }
    }

    public static void subtractWord(int x, int[] z) {
        long carry;
        // For nonzero x, x is taken off limb 0 and added to limb 3, with carries passed along as
        // in correctCarry; when x is 0 only the range check runs.
        if (x != 0) {
            long word = x & 4294967295L;
            long c0 = (z[0] & 4294967295L) - word;
            z[0] = (int) c0;
            long c1 = c0 >> 32;
            if (c1 != 0) {
                long c2 = c1 + (z[1] & 4294967295L);
                z[1] = (int) c2;
                long c3 = (c2 >> 32) + (z[2] & 4294967295L);
                z[2] = (int) c3;
                c1 = c3 >> 32;
            }
            long c4 = c1 + ((4294967295L & z[3]) + word);
            z[3] = (int) c4;
            carry = c4 >> 32;
        } else {
            carry = 0;
        }
        if (carry == 0 || NatHelper.incrementFrom(7, z, 4) == 0) {
            if (z[6] != -1 || !BigIntOps.gte(z, PRIME)) {
                return;
            }
        }
        correctCarry(z);
    }

    public static void square(int[] x, int[] z) {
        int[] product = BigIntOps.createExt();
        BigIntOps.square(x, product);
        reduceProduct(product, z);
    }

    public static void squareRepeated(int[] x, int n, int[] z) {
        int[] product = BigIntOps.createExt();
        BigIntOps.square(x, product);
        // The first square happens before n is checked, so n = 3 gives three squarings and any n
        // of 1 or less gives exactly one.
        while (true) {
            reduceProduct(product, z);
            n--;
            if (n > 0) {
                BigIntOps.square(z, product);
            } else {
                return;
            }
        }
    }

    // Adds PRIME once, dropping the overflow above 224 bits.
    private static void addOne(int[] z) {
        long sum = (((long) z[0]) & 4294967295L) + 1;
        z[0] = (int) sum;
        int carry = (int) (sum >> 32);
        long sum2;
        if (carry != 0) {
            sum2 = (((long) z[1]) & 4294967295L) + ((long) carry);
            z[1] = (int) sum2;
            sum2 = (sum2 >> 32) + (((long) z[2]) & 4294967295L);
            z[2] = (int) sum2;
            carry = (int) (sum2 >> 32);
        }
        sum = ((4294967295L & ((long) carry)) + ((((long) z[3]) & 4294967295L) - 1)) - 0;
        z[3] = (int) sum;
        if (sum >> 32 != 0) {
            NatHelper.decrementFrom(7, z, 4);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        // A nonzero borrow means the raw difference wrapped below zero; addOne lifts it back into
        // range.
        if (BigIntOps.subtract(x, y, z) != 0) {
            addOne(z);
        }
    }

    public static void halve(int[] x, int[] z) {
        if (NatHelper.shiftLeftOneInto(7, x, 0, z) != 0 || (z[6] == -1 && BigIntOps.gte(z, PRIME))) {
            correctCarry(z);
        }
    }
}
