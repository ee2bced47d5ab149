/*
 * Holds two byte arrays as an ASN.1 value: one constructor reads them from entries 0 and 1 of the
 * given sequence, the other takes them directly, and toASN1Primitive wraps each in order into a
 * new encoded value.
 */
package unnamed;

import org.bouncycastle.asn1.h1;

public class OctetStringPair extends Asn1Encodable {

    private byte[] second;
    private byte[] first;

    public OctetStringPair(org.bouncycastle.asn1.v sequence) {
        this.first = ByteUtils.copyOf(org.bouncycastle.asn1.q.t(sequence.w(0)).v());
        this.second = ByteUtils.copyOf(org.bouncycastle.asn1.q.t(sequence.w(1)).v());
    }

    /**
     * Arrays are stored as given here, unlike the parsing constructor, which passes them through
     * ByteUtils.copyOf.
     */
    public OctetStringPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else is converted with
     * v.u and parsed.
     */
    public static OctetStringPair getInstance(Object uncastObject) {
        if (uncastObject instanceof OctetStringPair) {
            return (OctetStringPair) uncastObject;
        } else if (uncastObject != null) {
            return new OctetStringPair(org.bouncycastle.asn1.v.u(uncastObject));
        }

        return null;
    }

    @Override
    public org.bouncycastle.asn1.s toASN1Primitive() {
        org.bouncycastle.asn1.d vector = new org.bouncycastle.asn1.d();
        // first is added before second, matching the indices read by the parsing constructor, so
        // the pair order survives a round trip.
        vector.a(new h1(first));
        vector.a(new h1(second));

        return new org.bouncycastle.asn1.l1(vector);
    }

    public byte[] getSecond() {
        return ByteUtils.copyOf(second);
    }

    public byte[] getFirst() {
        return ByteUtils.copyOf(first);
    }
}
