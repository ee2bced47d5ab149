/*
 * Represents an element of a 131-bit binary field as a FieldElement. Each arithmetic method
 * allocates a fresh array with FieldOps2.create, lets BinaryField131Ops write the result into it,
 * and wraps that array in a new element, so an operand's own array is only read. Any other
 * FieldElement argument is cast to BinaryField131Element, so passing a different element type
 * throws ClassCastException. In characteristic two, subtraction equals addition and every element
 * is its own negative; subtract and negateSelf rely on this.
 */
package unnamed;

import java.math.BigInteger;

public class BinaryField131Element extends FieldElement.Base {
    /**
     * Field value in the word layout that FieldOps2.create produces; equality, hashing, the zero
     * and one tests and toBigInteger all read it directly.
     */
    protected long[] values;

    public BinaryField131Element() {
        this.values = FieldOps2.create();
    }

    public BinaryField131Element(BigInteger bigInteger) {
        // Accepts only values from 0 up to 2^131 - 1: 2^131 - 1 has bitLength 131 and passes,
        // while 2^131 has bitLength 132 and is rejected, as are null and negative inputs.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 131) {
            throw new IllegalArgumentException("x value invalid for SecT131FieldElement");
        }
        this.values = BinaryField131Ops.fromBigInteger(bigInteger);
    }

    /**
     * Keeps the given array without copying; each caller in this class hands over an array it has
     * just filled.
     */
    protected BinaryField131Element(long[] values) {
        this.values = values;
    }

    @Override
    public FieldElement add(FieldElement fieldElement) {
        long[] result = FieldOps2.create();
        BinaryField131Ops.add(this.values, ((BinaryField131Element) fieldElement).values, result);
        return new BinaryField131Element(result);
    }

    @Override
    public FieldElement square() {
        long[] result = FieldOps2.create();
        BinaryField131Ops.square(this.values, result);
        return new BinaryField131Element(result);
    }

    @Override
    public FieldElement divide(FieldElement fieldElement) {
        // Costs one inversion plus one multiplication.
        return multiply(fieldElement.invert());
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BinaryField131Element)) {
            return false;
        }
        // Compares field values only, so separately built elements with the same bits are equal,
        // in line with hashCode, which also reads only values.
        return FieldOps2.areEqual(this.values, ((BinaryField131Element) obj).values);
    }

    @Override
    public int getFieldSize() {
        return 131;
    }

    public int hashCode() {
        return ByteUtils.hash(this.values, 0, 3) ^ 0x202f8;
    }

    @Override
    public FieldElement invert() {
        long[] result = FieldOps2.create();
        BinaryField131Ops.invert(this.values, result);
        return new BinaryField131Element(result);
    }

    @Override
    public boolean isZero() {
        return FieldOps2.isZero(this.values);
    }

    @Override
    public boolean isOne() {
        return FieldOps2.isOne(this.values);
    }

    @Override
    public FieldElement multiply(FieldElement fieldElement) {
        long[] result = FieldOps2.create();
        BinaryField131Ops.multiply(this.values, ((BinaryField131Element) fieldElement).values, result);
        return new BinaryField131Element(result);
    }

    @Override
    public FieldElement multiplyAdd(FieldElement fieldElement, FieldElement fieldElement2, FieldElement fieldElement3) {
        return multiplyAddReduce(fieldElement, fieldElement2, fieldElement3);
    }

    @Override
    public FieldElement multiplyAddReduce(FieldElement fieldElement, FieldElement fieldElement2, FieldElement fieldElement3) {
        long[] ax = this.values;
        long[] bx = ((BinaryField131Element) fieldElement).values;
        long[] xx = ((BinaryField131Element) fieldElement2).values;
        long[] yx = ((BinaryField131Element) fieldElement3).values;
        long[] product = NatHelper.newLongs(5);
        BinaryField131Ops.multiplyAddToExt(ax, bx, product);
        BinaryField131Ops.multiplyAddToExt(xx, yx, product);
        long[] result = FieldOps2.create();
        BinaryField131Ops.reduce(product, result);
        return new BinaryField131Element(result);
    }

    @Override
    public FieldElement negateSelf() {
        return this;
    }

    @Override
    public FieldElement sqrt() {
        long[] result = FieldOps2.create();
        BinaryField131Ops.sqrt(this.values, result);
        return new BinaryField131Element(result);
    }

    @Override
    public FieldElement halfTrace() {
        long[] result = FieldOps2.create();
        BinaryField131Ops.halfTrace(this.values, result);
        return new BinaryField131Element(result);
    }

    @Override
    public FieldElement multiplyPlusProduct(FieldElement fieldElement, FieldElement fieldElement2) {
        long[] ax = this.values;
        long[] xx = ((BinaryField131Element) fieldElement).values;
        long[] yx = ((BinaryField131Element) fieldElement2).values;
        long[] product = NatHelper.newLongs(5);
        // Computes this squared plus x*y with the same single reduction, the square taking the
        // place of the first product in the buffer.
        BinaryField131Ops.squareAddToExt(ax, product);
        BinaryField131Ops.multiplyAddToExt(xx, yx, product);
        long[] result = FieldOps2.create();
        BinaryField131Ops.reduce(product, result);
        return new BinaryField131Element(result);
    }

    @Override
    public FieldElement squareRepeated(int i) {
        // A count below 1 returns this unchanged; otherwise squareN applies i successive squarings
        // in one call.
        if (i < 1) {
            return this;
        }
        long[] result = FieldOps2.create();
        BinaryField131Ops.squareN(this.values, i, result);
        return new BinaryField131Element(result);
    }

    @Override
    public FieldElement subtract(FieldElement fieldElement) {
        return add(fieldElement);
    }

    @Override
    public boolean testBitZero() {
        // Reads only the lowest bit of the lowest word.
        return (this.values[0] & 1) != 0;
    }

    @Override
    public BigInteger toBigInteger() {
        return FieldOps2.toBigInteger(this.values);
    }

    @Override
    public FieldElement sqrtRoot() {
        long[] result = FieldOps2.create();
        BinaryField131Ops.sqrtRoot(this.values, result);
        return new BinaryField131Element(result);
    }

    @Override
    public boolean isBinary() {
        return true;
    }

    @Override
    public int getTrace() {
        return BinaryField131Ops.trace(this.values);
    }
}
