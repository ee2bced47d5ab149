/*
 * Holds a seed byte array and an integer count as an ASN.1 encodable value, written as a
 * two-element structure with the seed first and the count second. getInstance returns an existing
 * SeedCount as it is and passes any other non-null object to the private constructor, which reads
 * the two elements back by position; null yields null.
 */
package unnamed;

import java.math.BigInteger;

public class SeedCount extends Asn1Encodable {
    private org.bouncycastle.asn1.b seed;
    private org.bouncycastle.asn1.l count;

    private SeedCount(org.bouncycastle.asn1.v value) {
        // Input with any element count other than exactly two is rejected, and the size is given
        // in the message.
        if (value.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + value.size());
        }
        this.seed = org.bouncycastle.asn1.b.u(value.w(0));
        this.count = org.bouncycastle.asn1.l.t(value.w(1));
    }

    public static SeedCount getInstance(Object o) {
        if (o instanceof SeedCount) {
            return (SeedCount) o;
        }
        if (o != null) {
            return new SeedCount(org.bouncycastle.asn1.v.u(o));
        }
        return null;
    }

    /**
     * A null seed is rejected; the count is stored as given.
     */
    public SeedCount(byte[] seed, int count) {
        if (seed == null) {
            throw new IllegalArgumentException("'seed' cannot be null");
        }
        this.seed = new org.bouncycastle.asn1.y0(seed);
        this.count = new org.bouncycastle.asn1.l(count);
    }

    public BigInteger getCount() {
        return this.count.v();
    }

    public byte[] getSeed() {
        return this.seed.t();
    }

    @Override
    public org.bouncycastle.asn1.s toASN1Primitive() {
        org.bouncycastle.asn1.d vector = new org.bouncycastle.asn1.d(2);
        // This order must match the private constructor, which reads the seed from element 0 and
        // the count from element 1.
        vector.a(this.seed);
        vector.a(this.count);
        return new org.bouncycastle.asn1.l1(vector);
    }
}
