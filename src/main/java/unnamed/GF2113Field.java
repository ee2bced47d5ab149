/*
 * Arithmetic on binary polynomials reduced modulo x^113 + x^9 + 1, each element held as two longs:
 * bits 0-63, then bits 64-112. multiply and square build an unreduced four-word product with
 * multiplyRaw or squareRaw, and reduce folds it back to two words. The AddTo variants skip that
 * reduce, so several products can be summed and reduced once. invert and halfTrace chain these
 * calls.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Arithmetic in GF(2^113), an element held in two longs.
 */
public class GF2113Field {

    public static void addTwoWords(long[] buf, long[] ptr1, long[] ptr2) {
        ptr2[0] = buf[0] ^ ptr1[0];
        ptr2[1] = buf[1] ^ ptr1[1];
    }

    public static void addFourWords(long[] buf, long[] ptr1, long[] ptr2) {
        ptr2[0] = buf[0] ^ ptr1[0];
        ptr2[1] = buf[1] ^ ptr1[1];
        ptr2[2] = buf[2] ^ ptr1[2];
        ptr2[3] = buf[3] ^ ptr1[3];
    }

    public static void addOne(long[] buf, long[] ptr1) {
        ptr1[0] = buf[0] ^ 1L;
        ptr1[1] = buf[1];
    }

    private static void addInPlace(long[] buf, long[] ptr1) {
        ptr1[0] = ptr1[0] ^ buf[0];
        ptr1[1] = ptr1[1] ^ buf[1];
    }

    public static long[] fromBigInteger(BigInteger num) {
        return NatHelper.fromBigIntegerLongs(113, num);
    }

    /**
     * Each of the 56 passes raises the running sum to the fourth power and adds buf, giving buf +
     * buf^4 + ... + buf^(4^56); buf must not alias ptr1.
     */
    public static void halfTrace(long[] buf, long[] ptr1) {
        long[] tmp_buf = WordArrays.createExt64();
        WordArrays.copy64Pair(buf, ptr1);
        for (int i = 1; i < 113; i += 2) {
            squareRaw(ptr1, tmp_buf);
            reduce(tmp_buf, ptr1);
            squareRaw(ptr1, tmp_buf);
            reduce(tmp_buf, ptr1);
            addInPlace(buf, ptr1);
        }
    }

    /**
     * Karatsuba over 57-bit halves: lo = temp[0..1], hi = temp[2..3], and mid = temp[4..5] minus
     * lo and hi give the digits at bits 0, 57, 114 and 171. newBuf doubles as the table for
     * multiplyWordsInto, so it needs eight words and newBuf[0] must be 0.
     */
    protected static void multiplyRaw(long[] a, long[] b, long[] newBuf) {
        long a0 = a[0];
        long a1 = (a[1] << 7 ^ (a0 >>> 57)) & 0x1FFFFFFFFFFFFFFL;
        a0 &= 0x1FFFFFFFFFFFFFFL;
        long b0 = b[0];
        long b1 = (b[1] << 7 ^ (b0 >>> 57)) & 0x1FFFFFFFFFFFFFFL;
        b0 &= 0x1FFFFFFFFFFFFFFL;
        long[] temp = new long[6];
        multiplyWordsInto(newBuf, a0, b0, temp, 0);
        multiplyWordsInto(newBuf, a1, b1, temp, 2);
        multiplyWordsInto(newBuf, a0 ^ a1, b0 ^ b1, temp, 4);
        temp[4] ^= temp[0] ^ temp[1] ^ temp[2];
        temp[5] ^= temp[1] ^ temp[2] ^ temp[3];
        newBuf[0] = temp[0] ^ (temp[4] << 57);
        newBuf[1] = temp[4] >>> 7 ^ (temp[5] << 50);
        newBuf[2] = temp[5] >>> 14 ^ (temp[3] << 43);
        newBuf[3] = temp[3] >>> 21;
    }

    /**
     * Carry-less 57x57 product: z[1..7] holds y times 1..7, and z[0] is read but never written, so
     * it must be 0. x is consumed first 3 bits, then 9-bit windows at p = 48, 39, ..., 3, with
     * bits past 63 gathered in ht.
     */
    protected static void multiplyWordsInto(long[] z, long x, long y, long[] zz, int zzOff) {
        z[1] = y;
        z[2] = y << 1;
        z[3] = z[2] ^ y;
        z[4] = y << 2;
        z[5] = z[4] ^ y;
        z[6] = z[3] << 1;
        z[7] = z[6] ^ y;
        int p = 48;
        int yPtr = (int) x & 7;
        long m = z[yPtr];
        long ht = 0L;
        do {
            yPtr = (int) (x >>> p);
            long v = z[yPtr & 7];
            v ^= z[yPtr >>> 3 & 7] << 3;
            v ^= z[yPtr >>> 6 & 7] << 6;
            m ^= v << p;
            ht ^= v >>> -p;
            p -= 9;
        }
        while (p > 0);
        zz[zzOff] = 0x1FFFFFFFFFFFFFFL & m;
        // A lookup shifted by 6 drops y's bit 56 at bit 64; where that bit and a window's top x
        // bit (11, 20, ..., 56) are both set, shifting right by 8 restores it at ht bit p.
        zz[zzOff + 1] = (ht ^ ((x & 0x100804020100800L & (y << 7 >> 63)) >>> 8)) << 7 ^ (m >>> 57);
    }

    protected static void squareRaw(long[] a, long[] a2) {
        a2[0] = spreadHalf(a[0]);
        a2[1] = spreadHalf(a[0] >>> 32);
        a2[2] = spreadHalf(a[1]);
        a2[3] = spreadHalf(a[1] >>> 32);
    }

    /**
     * Spreads the low 32 bits of x over the even bit positions of a 64-bit word.
     */
    private static long spreadHalf(long x) {
        long t = x & 0xFFFFFFFFL;
        t = (t | (t << 16)) & 0x0000FFFF0000FFFFL;
        t = (t | (t << 8)) & 0x00FF00FF00FF00FFL;
        t = (t | (t << 4)) & 0x0F0F0F0F0F0F0F0FL;
        t = (t | (t << 2)) & 0x3333333333333333L;
        t = (t | (t << 1)) & 0x5555555555555555L;
        return t;
    }

    /**
     * Exponents run 2^2 - 1, 2^3 - 1, 2^6 - 1, 2^7 - 1, 2^14 - 1, 2^28 - 1, 2^56 - 1 and 2^112 -
     * 1, then a final square.
     */
    public static void invert(long[] a, long[] a2) {
        if (WordArrays.isZero64(a)) {
            throw new IllegalStateException();
        }
        long[] t = WordArrays.create64();
        long[] m = WordArrays.create64();
        // the result is a^(2^113 - 2), the inverse of a
        square(a, t);
        multiply(t, a, t);
        square(t, t);
        multiply(t, a, t);

        squareN(t, 3, m);
        multiply(m, t, m);

        square(m, m);
        multiply(m, a, m);
        squareN(m, 7, t);
        multiply(t, m, t);
        squareN(t, 14, m);
        multiply(m, t, m);
        squareN(m, 28, t);
        multiply(t, m, t);
        squareN(t, 56, m);
        multiply(m, t, m);
        square(m, a2);
    }

    public static void multiply(long[] a, long[] b, long[] newBuf) {
        long[] bb = new long[8];
        multiplyRaw(a, b, bb);
        reduce(bb, newBuf);
    }

    public static void multiplyAddTo(long[] a, long[] b, long[] newBuf) {
        long[] bb = new long[8];
        multiplyRaw(a, b, bb);
        addFourWords(newBuf, bb, newBuf);
    }

    /**
     * Bits of degree 113 + k move to degrees k and k + 9, folding words 3, 2, then 1 in turn; a3
     * bit 0 (degree 192) lands at 79 and 88. a may alias a2.
     */
    public static void reduce(long[] a, long[] a2) {
        long a0 = a[0];
        long a1 = a[1];
        long a2_ = a[2];
        long a3 = a[3];
        a2_ ^= (a3 >>> 40 ^ a3 >>> 49);
        a1 ^= (a3 << 15 ^ a3 << 24) ^ (a2_ >>> 40 ^ a2_ >>> 49);
        a0 ^= (a2_ << 15 ^ a2_ << 24) ^ (a1 >>> 49) ^ ((a1 >>> 49) << 9);
        a1 &= 0x1FFFFFFFFFFFFL;
        a2[0] = a0;
        a2[1] = a1;
    }

    public static void expand(long[] a, long[] z) {
        long a0 = a[0];
        long a1 = a[1];
        long r0 = LongBitOps.spreadBits(a0);
        long r1 = LongBitOps.spreadBits(a1);
        a0 = r0 >>> 32 | r1 & 0xFFFFFFFF00000000L;
        a1 = (r0 & 0xFFFFFFFFL) | (r1 << 32);
        z[0] = a1 ^ a0 << 5 ^ a0 << 57;
        z[1] = a0 >>> 7 ^ a0 >>> 59;
    }

    public static void square(long[] a, long[] z) {
        long[] aa = WordArrays.createExt64();
        squareRaw(a, aa);
        reduce(aa, z);
    }

    public static void squareAddTo(long[] a, long[] z) {
        long[] aa = WordArrays.createExt64();
        squareRaw(a, aa);
        addFourWords(z, aa, z);
    }

    /**
     * i is checked only after the first squaring, so i <= 0 still squares once.
     */
    public static void squareN(long[] a, int i, long[] t3) {
        long[] tt = WordArrays.createExt64();
        squareRaw(a, tt);
        while (true) {
            reduce(tt, t3);
            if (--i <= 0) {
                break;
            }
            squareRaw(t3, tt);
        }
    }

    public static int lowBit(long[] a) {
        return (int) a[0] & 1;
    }
}
