/*
 * Provides fixed-size helpers for numbers stored as nine long limbs, with limb 0 the least
 * significant, as toBigInteger's byte placement shows; wide values use eighteen limbs. Each method
 * reads or writes exactly nine entries, so shorter arrays throw ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.math.BigInteger;

public abstract class NineLimbArrays {

  public static void copyRange(long[] src, int srcOffset, long[] dst, int dstOffset) {
    dst[dstOffset  ] = src[srcOffset  ];
    dst[dstOffset+1] = src[srcOffset+1];
    dst[dstOffset+2] = src[srcOffset+2];
    dst[dstOffset+3] = src[srcOffset+3];
    dst[dstOffset+4] = src[srcOffset+4];
    dst[dstOffset+5] = src[srcOffset+5];
    dst[dstOffset+6] = src[srcOffset+6];
    dst[dstOffset+7] = src[srcOffset+7];
    dst[dstOffset+8] = src[srcOffset+8];
  }

  public static void copy(long[] src, long[] dst) {
    dst[0] = src[0];
    dst[1] = src[1];
    dst[2] = src[2];
    dst[3] = src[3];
    dst[4] = src[4];
    dst[5] = src[5];
    dst[6] = src[6];
    dst[7] = src[7];
    dst[8] = src[8];
  }

  public static long[] create() {
    return new long[9];
  }

  public static long[] createWide() {
        return new long[18];
    }

  public static boolean isEqual(long[] x, long[] y) {
    // Scans from the top limb down and returns false at the first difference.
    for (int i = 8; i >= 0; --i) {
      if (x[i] != y[i]) {
        return false;
      }
    }
    return true;
  }

  public static boolean isOne(long[] x) {
    if (x[0] != 1L) {
      return false;
    }
    for (int i = 1; i < 9; ++i) {
      if (x[i] != 0L) {
        return false;
      }
    }
    return true;
  }

  public static boolean isZero(long[] x) {
    for (int i = 0; i < 9; ++i) {
      if (x[i] != 0L) {
        return false;
      }
    }
    return true;
  }

  /**
   * Limb i is written at byte offset (8 − i)·8 of a 72-byte array, so limb 8 fills bytes 0–7 and
   * limb 0 the last eight; BigInteger then reads the array as an unsigned big-endian magnitude.
   */
  public static BigInteger toBigInteger(long[] x) {
        byte[] bs = new byte[72];
        for (int i = 0; i < 9; ++i) {
            long xi = x[i];
            // Zero limbs are skipped because the new array already holds zeros.
            if (xi != 0L) {
                BitUtils.encodeLong(xi, bs, (8 - i) << 3);
            }
        }
        return new BigInteger(1, bs);
    }
}
