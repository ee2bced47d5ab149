/*
 * Static elliptic-curve helpers with no shared state: field-type tests on a curve's q() result, a
 * same-curve guard before calling the curve's w(), a validity check that throws on bad results,
 * in-place batch inversion of field elements with a single inversion, and double-and-add scalar
 * multiplication.
 */
package unnamed;

import java.math.BigInteger;

public class ECPointOps {
    static ECPoint2 checkResult(ECPoint2 point) {
        if (point.isValid()) {
            return point;
        }
        throw new IllegalStateException("Invalid result");
    }

    public static ECPoint2 multiplyOnCurve(p80 curve, ECPoint2 point) {
        if (curve.k(point.getCurve())) {
            return curve.w(point);
        }
        throw new IllegalArgumentException("Point must be on the same curve");
    }

    public static boolean isF2mCurve(p80 curve) {
        return isF2mField(curve.q());
    }

    public static boolean isF2mField(br0 field) {
        return field.b() > 1 && field.c().equals(BigIntegerConstants.TWO) && (field instanceof ConfigProvider);
    }

    public static boolean isPrimeCurve(p80 curve) {
        return isPrimeField(curve.q());
    }

    public static boolean isPrimeField(br0 field) {
        return field.b() == 1;
    }

    // Inverts count elements starting at offset in place using a single inversion; scale, if given, is folded into the product.
    public static void batchNormalize(FieldElement[] values, int offset, int count, FieldElement scale) {
        // products[i] holds the running product of the first i+1 elements; count must be at least
        // 1, or products[0] is out of range.
        FieldElement[] products = new FieldElement[count];
        int j = 0;
        products[0] = values[offset];
        while (true) {
            int next = j + 1;
            if (next >= count) {
                break;
            }
            products[next] = products[j].multiply(values[offset + next]);
            j = next;
        }
        // With scale s, every result also gets a factor of 1/s, since s is inside the one product
        // that is inverted.
        if (scale != null) {
            products[j] = products[j].multiply(scale);
        }
        FieldElement inverse = products[j].invert();
        // Example with a, b, c and no scale: products are a, ab, abc and inverse is 1/abc; j=2
        // stores ab/abc=1/c and sets inverse to 1/ab, j=1 stores a/ab=1/b and sets inverse to 1/a,
        // which goes to the first slot after the loop.
        while (j > 0) {
            int previous = j - 1;
            int index = j + offset;
            FieldElement original = values[index];
            values[index] = products[previous].multiply(inverse);
            inverse = inverse.multiply(original);
            j = previous;
        }
        values[offset] = inverse;
    }

    public static ECPoint2 multiply(ECPoint2 point, BigInteger scalar) {
        BigInteger abs = scalar.abs();
        ECPoint2 result = point.getCurve().t();
        int bitLength = abs.bitLength();
        if (bitLength > 0) {
            // Double-and-add from the lowest bit of the absolute value: for 5 (101b), bit 0 sets
            // result to P, bit 1 doubles to 2P without adding, and bit 2 doubles to 4P and adds
            // it.
            if (abs.testBit(0)) {
                result = point;
            }
            for (int bit = 1; bit < bitLength; bit++) {
                point = point.twice();
                if (abs.testBit(bit)) {
                    result = result.add(point);
                }
            }
        }
        // A negative scalar reuses the positive result and negates it; zero skips the loop and
        // returns the curve's t() value.
        return scalar.signum() < 0 ? result.negate() : result;
    }
}
