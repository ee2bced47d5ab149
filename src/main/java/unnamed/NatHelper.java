/*
 * Static helpers for fixed-length unsigned multiword integers. Most methods take an explicit word
 * count, touch only that many words, and return what falls off the end: a carry (0 or 1, up to 2
 * for the three-way add), a borrow (0 or -1), or the bits shifted out, so that callers can chain
 * calls across words. Words are widened to long and masked with mask so they behave as unsigned
 * 32-bit values, and the long variants work on 64-bit words. Offsets let a call work on a slice of
 * a larger array.
 */
package unnamed;

import java.math.BigInteger;

// Arithmetic on little-endian arrays of unsigned 32-bit (or 64-bit) words
public abstract class NatHelper
{
    /**
     * Only the first expectedLength words are examined; anything beyond them is ignored.
     */
    public static boolean isZero(int expectedLength, int[] x)
    {
        for (int i = 0; i < expectedLength; ++i)
        {
            if (x[i] != 0)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Computes only the borrow of x - y without storing the difference: 0 when x >= y, -1 when x <
     * y. The signed shift keeps a borrow as -1 for the next word; for example, x {0} and y {1}
     * give -1.
     */
    public static int subtractBorrow(int len, int[] x, int[] y)
    {
        long borrow = 0L;

        for (int i = 0; i < len; ++i)
        {
            borrow += ((long)x[i] & mask) - (mask & (long)y[i]);
            borrow >>= 32;
        }

        return (int)borrow;
    }

    /**
     * Adds x*a + y*b into z starting at zOff and returns the final carry word.
     */
    public static int mulAddTwo(int len, int a, int[] x, int b, int[] y, int[] z, int zOff)
    {
        long aVal = (long)a & mask;
        long bVal = (long)b & mask;
        long carry = 0L;

        // runs at least once, even for len == 0
        int i = 0;
        do
        {
            // Only the low 32 bits of carry go into sum1, and its high part is added after the
            // shift, because the carry can grow beyond one word.
            long sum1 = ((long)x[i] & mask) * aVal + ((long)z[zOff + i] & mask) + (carry & mask);
            long sum = ((long)y[i] & mask) * bVal + (sum1 & mask);
            z[zOff + i] = (int) sum;
            // Unsigned shift, because the sums use all 64 bits and a signed shift would carry in
            // sign bits.
            carry = (sum1 >>> 32) + (sum >>> 32) + (carry >>> 32);
        }
        while (++i < len);

        return (int)carry;
    }

    /**
     * Adds x*w into z (both from their offsets) and returns the carry. For example, w 2 and an x
     * word of 0xFFFFFFFF on a zero z word store 0xFFFFFFFE and carry 1. The running sum never
     * exceeds 2^64 - 1, so the unsigned shift keeps it exact.
     */
    public static int mulAddInto(int len, int w, int[] x, int xOff, int[] z, int zOff)
    {
        long val = w & mask;
        long zVal = 0L;
        // runs at least once, even for len == 0
        int i = 0;
        do
        {
            zVal += (x[xOff + i] & mask) * val + (z[zOff + i] & mask);
            z[zOff + i] = (int)zVal;
            zVal >>>= 32;
        }
        while (++i < len);
        return (int)zVal;
    }

    /**
     * Shifts x right by one bit, working from the top word down. The low bit of c enters bit 31 of
     * the top word, and the bit pushed out of word 0 is returned in bit 31; for example, x {1}
     * with c 0 leaves {0} and returns 0x80000000.
     */
    public static int shiftDownOne(int length, int[] x, int c)
    {
        while (--length >= 0)
        {
            int val = x[length];
            x[length] = c << 31 | val >>> 1;
            c = val;
        }

        return c << 31;
    }

    /**
     * Shifts right by shift bits, with the same carry-in and return as shiftDownOne. Java masks
     * int shift counts to five bits, so s << (-shift) acts as s << (32 - shift), which needs shift
     * in 1 to 31. For example, shift 4 moves the low 4 bits of s into the top of the top word.
     */
    public static int shiftDownBits(int len, int[] z, int shift, int s)
    {
        while (--len >= 0)
        {
            int val = z[len];
            z[len] = s << (-shift) | val >>> shift;
            s = val;
        }
        return s << (-shift);
    }

    /**
     * Same as shiftDownBits, but reads x from xOff and writes z from zOff.
     */
    public static int shiftDownBitsCopy(int len, int[] x, int xOff, int shift, int s, int[] z, int zOff)
    {
        while (--len >= 0)
        {
            int val = x[xOff + len];
            z[zOff + len] = s << (-shift) | val >>> shift;
            s = val;
        }
        return s << (-shift);
    }

    /**
     * Shifts the array down by one whole word: w becomes the top word, and the old word 0 is
     * returned.
     */
    public static int shiftInWord(int len, int[] x, int w)
    {
        while (--len >= 0)
        {
            int val = x[len];
            x[len] = w;
            w = val;
        }
        return w;
    }

    /**
     * Shifts left by one bit from word 0 upward. Bit 31 of s enters bit 0 of the first word, and
     * the top bit leaving the last word is returned as 0 or 1.
     */
    public static int shiftLeftOneCopy(int len, int[] x, int xOff, int s, int[] z, int zOff)
    {
        for (int i = 0; i < len; i++)
        {
            int val = x[xOff + i];
            z[zOff + i] = s >>> 31 | val << 1;
            s = val;
        }
        return s >>> 31;
    }

    /**
     * Same as shiftLeftOneCopy, without offsets.
     */
    public static int shiftLeftOneInto(int len, int[] x, int s, int[] z)
    {
        for (int i = 0; i < len; i++)
        {
            int val = x[i];
            z[i] = s >>> 31 | val << 1;
            s = val;
        }
        return s >>> 31;
    }

    /**
     * 64-bit form of shiftLeftOneCopy; the returned bit comes from bit 63.
     */
    public static long shiftLeftOneCopyLong(int len, long[] x, int xOff, long s, long[] z, int zOff)
    {
        for (int i = 0; i < len; i++)
        {
            long val = x[xOff + i];
            z[zOff + i] = s >>> 63 | val << 1;
            s = val;
        }
        return s >>> 63;
    }

    /**
     * Moves bits toward higher word indices by shift bits (shift 1 to 31). The top shift bits of s
     * enter word 0, and the top shift bits of the last word are returned in the low bits; for
     * example, shift 3 returns s >>> 29 of the last word.
     */
    public static int shiftRightInPlace(int len, int[] x, int shift, int s)
    {
        for (int i = 0; i < len; i++)
        {
            int val = x[i];
            x[i] = s >>> (-shift) | val << shift;
            s = val;
        }
        return s >>> (-shift);
    }

    /**
     * Same as shiftRightInPlace, but writes the result into z.
     */
    public static int shiftRightCopy(int len, int[] x, int shift, int s, int[] z)
    {
        for (int i = 0; i < len; i++)
        {
            int val = x[i];
            z[i] = s >>> (-shift) | val << shift;
            s = val;
        }
        return s >>> (-shift);
    }

    /**
     * 64-bit form working on a slice from xOff; long shift counts are masked to six bits, so
     * -shift acts as 64 - shift, with shift in 1 to 63.
     */
    public static long shiftRightInPlaceLong(int len, long[] x, int xOff, int shift, long s)
    {
        for (int i = 0; i < len; i++)
        {
            long val = x[xOff + i];
            x[xOff + i] = s >>> (-shift) | val << shift;
            s = val;
        }
        return s >>> (-shift);
    }

    /**
     * Copying variant of shiftRightInPlaceLong.
     */
    public static long shiftRightCopyLong(int len, long[] x, int xOff, int shift, long s, long[] z, int zOff)
    {
        for (int i = 0; i < len; i++)
        {
            long val = x[xOff + i];
            z[zOff + i] = s >>> (-shift) | val << shift;
            s = val;
        }
        return s >>> (-shift);
    }

    /**
     * Stores x - y in z and returns 0, or -1 when x < y.
     */
    public static int subtractCopy(int len, int[] x, int[] y, int[] z)
    {
        long borrow = 0L;

        for (int i = 0; i < len; ++i)
        {
            borrow += ((long)x[i] & mask) - (mask & (long)y[i]);
            z[i] = (int) borrow;
            borrow >>= 32;
        }

        return (int)borrow;
    }

    /**
     * Subtracts x from word 0 and 1 from word 1, that is x + 2^32 in total, so len must be at
     * least 2. A borrow out of word 1 is carried on by decrementFrom from word 2, and the result
     * is 0 or -1.
     */
    public static int decrementedSubtractWord(int len, int x, int[] z)
    {
        long c = ((long)z[0] & mask) - ((long)x & mask);
        z[0] = (int) c;
        c >>= 32;
        c += ((long)z[1] & mask) - 1L;
        z[1] = (int) c;
        c >>= 32;
        return c != 0L ? decrementFrom(len, z, 2) : 0;
    }

    /**
     * Computes y - x in place on the given slices, so the result lands in the second array;
     * returns 0 or -1.
     */
    public static int subtractAt(int len, int[] x, int xOff, int[] y, int yOff)
    {
        long ai = 0L;
        for(int i = 0; i < len; i++)
        {
            ai += (y[yOff + i] & 0xFFFFFFFFL) - (x[xOff + i] & 0xFFFFFFFFL);
            y[yOff + i] = (int)ai;
            ai >>= 32;
        }

        return (int)ai;
    }

    public static int subtractInto(int len, int[] x, int[] y)
    {
        long ai = 0L;
        for (int i = 0; i < len; i++)
        {
            ai += (y[i] & 0xFFFFFFFFL) - (x[i] & 0xFFFFFFFFL);
            y[i] = (int)ai;
            ai >>= 32;
        }

        return (int)ai;
    }

    /**
     * Stores x + 1 in z. Each word that wraps to zero keeps the carry going; at the first word
     * that does not wrap, the rest of x is copied and 0 is returned. It returns 1 only when every
     * word wrapped, for example {0xFFFFFFFF} gives {0}; with len 0 nothing is written and 1 is
     * returned.
     */
    public static int incrementCopy(int len, int[] x, int[] z)
    {
        int i = 0;
        while (i < len)
        {
            int zVal = x[i] + 1;
            z[i] = zVal;
            ++i;
            if (zVal != 0)
            {
                while (i < len)
                {
                    z[i] = x[i];
                    ++i;
                }
                return 0;
            }
        }
        return 1;
    }

    /**
     * Subtracts x from word 0 and ripples any borrow upward through decrementFrom; returns 0 or
     * -1.
     */
    public static int subtractWord(int len, int x, int[] z)
    {
        long c = ((long)z[0] & mask) - ((long)x & mask);
        z[0] = (int) c;
        c >>= 32;
        return c != 0L ? decrementFrom(len, z, 1) : 0;
    }



    /**
     * Places word i at byte offset (len-1-i)*4, so the highest word comes first in the big-endian
     * magnitude that BigInteger expects. Zero words are skipped because the new array already
     * holds zeros, and signum 1 keeps the result non-negative even when the top bit is set. For
     * example, {5, 1} gives 2^32 + 5.
     */
    public static BigInteger toBigInteger(int len, int[] x)
    {
        byte[] bs = new byte[len * 4];
        for (int i = 0; i < len; ++i)
        {
            int x_i = x[i];
            if (x_i != 0)
            {
                BitUtils.writeIntBigEndian(x_i, bs, (len - 1 - i) * 4);
            }
        }
        return new BigInteger(1, bs);
    }

    public static void zeroInts(int len, int[] x)
    {
        for (int i = 0; i < len; i++)
        {
            x[i] = 0;
        }
    }

    public static void zeroLongs(int len, long[] x)
    {
        for (int i = 0; i < len; i++)
            x[i] = 0L;
    }

    /**
     * Stores arr1 + arr2 in result and returns the final carry, 0 or 1.
     */
    public static int add(int length, int[] arr1, int[] arr2, int[] result)
    {
        long sum = 0L;
        int consumed = 0;
        while (consumed < length)
        {
            sum += ((long)arr1[consumed] & mask) + ((long)arr2[consumed] & mask);
            result[consumed] = (int)sum;
            sum >>>= 32;
            consumed++;
        }
        return (int)sum;
    }

    /**
     * Adds w to word 0 and 1 to word 1, that is w + 2^32 in total, so n must be at least 2; a
     * carry out of word 1 continues through incrementFrom from word 2.
     */
    public static int addWord(int n, int w, int[] z)
    {
        long c = ((long)z[0] & mask) + ((long)w & mask);
        z[0] = (int)c;
        c >>>= 32;
        c += ((long)z[1] & mask) + 1L;
        z[1] = (int)c;
        c >>>= 32;
        return c != 0L ? incrementFrom(n, z, 2) : 0;
    }

    /**
     * Accumulates x + y into z (z = x + y + z). Three words plus a carry fit in a long, and the
     * returned carry can be 0, 1 or 2.
     */
    public static int addWithCarry(int len, int[] x, int[] y, int[] z)
    {
        long acc = 0L;
        for (int i = 0; i < len; i++)
        {
            acc += (x[i] & mask);
            acc += (y[i] & mask);
            acc += (z[i] & mask);
            z[i] = (int)acc;
            acc >>>= 32;
        }
        return (int)acc;
    }

    /**
     * Adds x into z on the given slices and returns the carry.
     */
    public static int addAt(int len, int[] x, int xOff, int[] z, int zOff)
    {
        long carry = 0L;
        for (int i = 0; i < len; i++)
        {
            carry += (x[xOff + i] & mask) + (z[zOff + i] & mask);
            z[zOff + i] = (int)carry;
            carry = carry >>> 32;
        }
        return (int)carry;
    }

    public static int addInPlace(int len, int[] x, int[] z)
    {
        long carry = 0L;
        for (int i = 0; i < len; i++)
        {
            carry += (x[i] & 0xFFFFFFFFL) + (z[i] & 0xFFFFFFFFL);
            z[i] = (int)carry;
            carry >>>= 32;
        }
        return (int)carry;
    }

    /**
     * Adds x to z[zPos]; any carry goes on through incrementFrom, where i is the end index of z,
     * not a count from zPos.
     */
    public static int addWordAt(int i, int x, int[] z, int zPos)
    {
        long sum = (x & 0xFFFFFFFFL) + (z[zPos] & 0xFFFFFFFFL);
        z[zPos] = (int)sum;
        return sum >>> 32 == 0L ? 0 : incrementFrom(i, z, zPos + 1);
    }

    public static int addWordInPlace(int i, int x, int[] z)
    {
        long sum = (x & 0xFFFFFFFFL) + (z[0] & 0xFFFFFFFFL);
        z[0] = (int)sum;
        return sum >>> 32 == 0L ? 0 : incrementFrom(i, z, 1);
    }

    /**
     * The local mask shadows the field. A cond with low bit 1 gives 0xFFFFFFFF and low bit 0 gives
     * 0, so y is either added or not without branching on cond; z always receives x plus either y
     * or zero.
     */
    public static int conditionalAddCopy(int len, int cond, int[] x, int[] y, int[] z)
    {
        long mask = -(cond & 1) & 0xFFFFFFFFL;
        long carry = 0L;
        for (int i = 0; i < len; i++)
        {
            carry += (x[i] & 0xFFFFFFFFL) + (y[i] & mask);
            z[i] = (int)carry;
            carry >>>= 32;
        }
        return (int)carry;
    }

    /**
     * Same selection as conditionalAddCopy, but adds x into z in place.
     */
    public static int conditionalAddInto(int len, int cond, int[] x, int[] z)
    {
        long mask = -(cond & 1) & 0xFFFFFFFFL;
        long carry = 0L;
        for (int i = 0; i < len; i++)
        {
            carry += (z[i] & 0xFFFFFFFFL) + (x[i] & mask);
            z[i] = (int)carry;
            carry >>>= 32;
        }
        return (int)carry;
    }

    /**
     * Flipping bit 31 maps unsigned order onto signed order: 0xFFFFFFFF becomes 0x7FFFFFFF and
     * sorts above 1, which becomes 0x80000001. Words are compared from the most significant down,
     * and the first difference decides the result.
     */
    public static int compareUnsigned(int len, int[] x, int[] y)
    {
        for (int i = len - 1; i >= 0; --i)
        {
            int x_i = x[i] ^ 0x80000000;
            int y_i = y[i] ^ 0x80000000;
            if (x_i < y_i)
                return -1;
            if (x_i > y_i)
                return 1;
        }
        return 0;
    }

    public static void copyInts(int len, int[] x, int xOff, int[] z, int zOff)
    {
        System.arraycopy(x, xOff, z, zOff, len);
    }

    public static int[] newInts(int len)
    {
        return new int[len];
    }

    public static long[] newLongs(int len)
    {
        return new long[len];
    }

    /**
     * Subtracts 1, stopping at the first word that does not wrap to 0xFFFFFFFF; returns -1 only
     * when every word wrapped, which means x was zero.
     */
    public static int decrementInPlace(int len, int[] x)
    {
        for (int i = 0; i < len; ++i)
        {
            --x[i];
            if (x[i] != -1)
            {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Like decrementInPlace, but starts at index xPos; len is the end index, not a count.
     */
    public static int decrementFrom(int len, int[] x, int xPos)
    {
        for (int i = xPos; i < len; ++i)
        {
            --x[i];
            if (x[i] != -1)
            {
                return 0;
            }
        }
        return -1;
    }

    public static boolean isEqual(int len, int[] x, int[] y)
    {
        for (int i = len - 1; i >= 0; --i)
        {
            if (x[i] != y[i])
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Rejects negative values and values wider than bitLength with IllegalArgumentException. The
     * array holds ceil(bitLength / 32) words, so 255 or 256 both give 8; each pass takes the low
     * 32 bits with intValue and then shifts them off.
     */
    public static int[] fromBigInteger(int bitLength, BigInteger x)
    {
        if (x.signum() < 0 || x.bitLength() > bitLength)
        {
            throw new IllegalArgumentException();
        }
        else
        {
            int len = (bitLength + 31) >> 5;
            int[] z = newInts(len);
            for (int i = 0; i < len; ++i)
            {
                z[i] = x.intValue();
                x = x.shiftRight(32);
            }

            return z;
        }
    }

    /**
     * 64-bit form of fromBigInteger; for example, 256 bits give 4 longs.
     */
    public static long[] fromBigIntegerLongs(int bitLength, BigInteger x)
    {
        if (x.signum() < 0 || x.bitLength() > bitLength)
        {
            throw new IllegalArgumentException();
        }

        int len = (bitLength + 63) >> 6;
        long[] z = newLongs(len);
        for (int i = 0; i < len; i++)
        {
            z[i] = x.longValue();
            x = x.shiftRight(64);
        }
        return z;
    }

    /**
     * Returns bit n as 0 or 1, read from word n >> 5 at bit n & 31; for example, n 37 reads bit 5
     * of word 1. A negative n, or one beyond the array, returns 0 instead of throwing.
     */
    public static int testBit(int[] x, int n)
    {
        int ni;
        if (n == 0)
        {
            ni = x[0];
        }
        else
        {
            ni = n >> 5;
            if (ni < 0 || ni >= x.length)
            {
                return 0;
            }
            ni = x[ni] >>> (n & 31);
        }
        return ni & 1;
    }

    /**
     * Finds the highest non-zero word i and returns i * 32 + 32 minus IntBits.leadingZeros of that
     * word; returns 0 when every word within len is zero.
     */
    public static int bitLength(int len, int[] x)
    {
        for (int i = len - 1; i >= 0; --i)
        {
            int x_i = x[i];
            if (x_i != 0)
            {
                return (i << 5) + 32 - IntBits.leadingZeros(x_i);
            }
        }
        return 0;
    }

    /**
     * Uses the same sign-flip comparison as compareUnsigned; equal values return true.
     */
    public static boolean isGreaterOrEqual(int len, int[] x, int[] y)
    {
        for (int i = len - 1; i >= 0; --i)
        {
            int x_i = x[i] ^ 0x80000000;
            int y_i = y[i] ^ 0x80000000;
            if (x_i < y_i)
                return false;
            if (x_i > y_i)
                return true;
        }
        return true;
    }

    /**
     * Adds 1, stopping at the first word that does not wrap to zero; returns 1 only when every
     * word wrapped.
     */
    public static int incrementInPlace(int len, int[] x)
    {
        for (int i = 0; i < len; ++i)
        {
            ++x[i];
            if (x[i] != 0)
            {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Starts the increment at index xPos; len is the end index, not a count.
     */
    public static int incrementFrom(int len, int[] x, int xPos)
    {
        for (int i = xPos; i < len; ++i)
        {
            ++x[i];
            if (x[i] != 0)
            {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Indices xPos through len - 1 are taken relative to xOff.
     */
    public static int incrementAtOffset(int len, int[] x, int xOff, int xPos)
    {
        for (int i = xPos; i < len; ++i)
        {
            ++x[xOff + i];
            if (x[xOff + i] != 0)
            {
                return 0;
            }
        }
        return 1;
    }

    public static boolean isOne(int len, int[] x)
    {
        // x[0] is read before len is consulted, so x must have at least one word.
        if (x[0] != 1)
            return false;
        for (int i = 1; i < len; i++)
        {
            if (x[i] != 0)
                return false;
        }
        return true;
    }

    /**
     * Widens an int word to long without sign extension: (long)-1 & mask is 0xFFFFFFFF.
     */
    public static final long mask = 0xffffffffL;
}
