/*
 * Elements of a 163-bit binary field held as an array of long limbs; most operations allocate a
 * fresh limb array and delegate the arithmetic to BinaryField163. Because in characteristic two
 * adding a value is the same as subtracting it, subtract, negate and multiplyMinusProduct reuse
 * add, identity and multiplyPlusProduct. Operands are cast to this class, so mixing in another
 * FieldElement type throws ClassCastException.
 */
package unnamed;

import java.math.BigInteger;

public class BinaryField163Element
    extends FieldElement.AbstractBinary
{
    protected long[] limbs;

    public BinaryField163Element()
    {
        this.limbs = FieldOps2.create();
    }

    public BinaryField163Element(BigInteger x)
    {
        // Accepts only non-negative values of at most 163 bits; for example, 2^163 has bitLength
        // 164 and is rejected, and null also throws IllegalArgumentException.
        if (x == null || x.signum() < 0 || x.bitLength() > 163)
        {
            throw new IllegalArgumentException("x value invalid for SecT163FieldElement");
        }

        this.limbs = BinaryField163.fromBigInteger(x);
    }

    /**
     * Stores the given array itself without copying, so callers must not alter it afterwards.
     */
    protected BinaryField163Element(long[] limbs)
    {
        this.limbs = limbs;
    }

    @Override
    public FieldElement add(FieldElement b)
    {
        long[] z = FieldOps2.create();
        BinaryField163.add(this.limbs, ((BinaryField163Element)b).limbs, z);
        return new BinaryField163Element(z);
    }

    @Override
    public FieldElement addOne()
    {
        long[] z = FieldOps2.create();
        BinaryField163.addOne(this.limbs, z);
        return new BinaryField163Element(z);
    }

    @Override
    public FieldElement divide(FieldElement b)
    {
        // Divides as this times b's inverse, which costs one inversion plus one multiplication.
        return multiply(b.invert());
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof BinaryField163Element))
        {
            return false;
        }

        BinaryField163Element other = (BinaryField163Element)o;
        return FieldOps2.eq(this.limbs, other.limbs);
    }

    @Override
    public int getFieldSize()
    {
        return 163;
    }

    @Override
    public int hashCode()
    {
        // The hash mixes the first three limbs with a fixed constant, so equal limbs give equal
        // hashes, consistent with equals.
        return 163763 ^ ByteUtils.arrayHashCode(this.limbs, 0, 3);
    }

    @Override
    public FieldElement invert()
    {
        long[] z = FieldOps2.create();
        BinaryField163.invert(this.limbs, z);
        return new BinaryField163Element(z);
    }

    @Override
    public boolean isOne()
    {
        return FieldOps2.isOne(this.limbs);
    }

    @Override
    public boolean isZero()
    {
        return FieldOps2.isZero(this.limbs);
    }

    @Override
    public FieldElement multiply(FieldElement b)
    {
        long[] z = FieldOps2.create();
        BinaryField163.multiply(this.limbs, ((BinaryField163Element)b).limbs, z);
        return new BinaryField163Element(z);
    }

    @Override
    public FieldElement multiplyMinusProduct(FieldElement b, FieldElement c, FieldElement d)
    {
        return multiplyPlusProduct(b, c, d);
    }

    @Override
    public FieldElement multiplyPlusProduct(FieldElement b, FieldElement c, FieldElement d)
    {
        long[] ax = this.limbs;
        long[] bx = ((BinaryField163Element)b).limbs;
        long[] cx = ((BinaryField163Element)c).limbs;
        long[] dx = ((BinaryField163Element)d).limbs;

        // Both products accumulate unreduced in one double-width buffer and are reduced once,
        // rather than reducing each product separately.
        long[] tt = FieldOps2.createExt();
        BinaryField163.multiplyAddToExt(ax, bx, tt);
        BinaryField163.multiplyAddToExt(cx, dx, tt);
        long[] z = FieldOps2.create();
        BinaryField163.reduce(tt, z);
        return new BinaryField163Element(z);
    }

    @Override
    public FieldElement negate()
    {
        // Every element is its own negative in characteristic two.
        return this;
    }

    @Override
    public FieldElement sqrt()
    {
        long[] z = FieldOps2.create();
        BinaryField163.sqrt(this.limbs, z);
        return new BinaryField163Element(z);
    }

    @Override
    public FieldElement square()
    {
        long[] z = FieldOps2.create();
        BinaryField163.square(this.limbs, z);
        return new BinaryField163Element(z);
    }

    @Override
    public FieldElement squarePlusProduct(FieldElement b, FieldElement c)
    {
        long[] ax = this.limbs;
        long[] bx = ((BinaryField163Element)b).limbs;
        long[] cx = ((BinaryField163Element)c).limbs;

        long[] tt = FieldOps2.createExt();
        // Computes the square of this plus b·c, accumulated unreduced and then reduced once.
        BinaryField163.squareAddToExt(ax, tt);
        BinaryField163.multiplyAddToExt(bx, cx, tt);
        long[] z = FieldOps2.create();
        BinaryField163.reduce(tt, z);
        return new BinaryField163Element(z);
    }

    @Override
    public FieldElement squarePow(int k)
    {
        // A zero or negative k does no squaring and returns this same object.
        if (k < 1)
        {
            return this;
        }

        long[] z = FieldOps2.create();
        BinaryField163.squareN(this.limbs, k, z);
        return new BinaryField163Element(z);
    }

    @Override
    public FieldElement subtract(FieldElement b)
    {
        return add(b);
    }

    @Override
    public boolean testBitZero()
    {
        // Reads the lowest coefficient, which is bit 0 of the first limb.
        return (this.limbs[0] & 1L) != 0L;
    }

    @Override
    public BigInteger toBigInteger()
    {
        return FieldOps2.toBigInteger(this.limbs);
    }

    @Override
    public FieldElement halfTrace()
    {
        long[] z = FieldOps2.create();
        BinaryField163.halfTrace(this.limbs, z);
        return new BinaryField163Element(z);
    }

    @Override
    public boolean hasFastTrace()
    {
        // Returns true because the trace comes from a direct BinaryField163.trace call.
        return true;
    }

    @Override
    public int trace()
    {
        return BinaryField163.trace(this.limbs);
    }
}
