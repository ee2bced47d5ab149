/*
 * Helpers for field elements stored as five-limb long arrays, with createWide giving a ten-limb
 * array. copy and copyLimbs move exactly five limbs, the tests compare limb by limb, and
 * toBigInteger packs the limbs into one non-negative integer.
 */
package unnamed;

import java.math.BigInteger;

public abstract class FieldElementOps {
    public static void copyLimbs(long[] input, int inputIndex, long[] output, int outputIndex) {
        output[outputIndex] = input[inputIndex];
        output[outputIndex + 1] = input[inputIndex + 1];
        output[outputIndex + 2] = input[inputIndex + 2];
        output[outputIndex + 3] = input[inputIndex + 3];
        output[outputIndex + 4] = input[inputIndex + 4];
    }

    public static void copy(long[] source, long[] dest) {
        dest[0] = source[0];
        dest[1] = source[1];
        dest[2] = source[2];
        dest[3] = source[3];
        dest[4] = source[4];
    }

    public static long[] create() {
        return new long[5];
    }

    public static long[] createWide() {
        return new long[10];
    }

    public static boolean isEqual(long[] a, long[] b) {
        // Scans from the highest limb down and stops at the first difference.
        for (int i = 4; i >= 0; i--) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOne(long[] mod) {
        if (mod[0] != 1) {
            return false;
        }
        for (int i = 1; i < 5; ++i) {
            if (mod[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(long[] mod) {
        for (int i = 0; i < 5; ++i) {
            if (mod[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static BigInteger toBigInteger(long[] mod) {
        byte[] bytes = new byte[40];
        for (int i = 0; i < 5; i++) {
            long next = mod[i];
            // Zero limbs are skipped because the new byte array already holds zeros.
            if (next != 0) {
                // Limb i goes to byte offset (4 - i) * 8, so limb 4 fills bytes 0-7, the most
                // significant, and limb 0 fills bytes 32-39.
                BitUtils.writeLong(next, bytes, (4 - i) << 3);
            }
        }
        // Signum 1 keeps the result non-negative even when the top bit is set.
        return new BigInteger(1, bytes);
    }
}
