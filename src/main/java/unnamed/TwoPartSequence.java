/*
 * ASN.1 value holding an identifier and an optional Asn1Provider value. It is parsed from a one-
 * or two-entry sequence and written back with the value only when one is present.
 */
package unnamed;

public class TwoPartSequence extends Asn1Encodable {

    private org.bouncycastle.asn1.p identifier;

    private Asn1Provider value;

    /**
     * Leaves value null, so the encoding has only the identifier.
     */
    public TwoPartSequence(org.bouncycastle.asn1.p identifier) {
        this.identifier = identifier;
    }

    public TwoPartSequence(org.bouncycastle.asn1.p identifier, Asn1Provider asn1Provider) {
        this.identifier = identifier;
        value = asn1Provider;
    }

    private TwoPartSequence(org.bouncycastle.asn1.v sequence) {
        // Sequences with zero entries or more than two are rejected, and the message reports the
        // size.
        if (sequence.size() < 1 || sequence.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }

        this.identifier = org.bouncycastle.asn1.p.y(sequence.w(0));
        // With one entry, value stays null.
        this.value = (sequence.size() == 2) ? sequence.w(1) : null;
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else is converted with
     * v.u and parsed.
     */
    public static TwoPartSequence getInstance(Object uncastObject) {
        if (uncastObject instanceof TwoPartSequence) {
            return (TwoPartSequence) uncastObject;
        } else if (uncastObject != null) {
            return new TwoPartSequence(org.bouncycastle.asn1.v.u(uncastObject));
        }
        return null;
    }

    @Override
    public org.bouncycastle.asn1.s toASN1Primitive() {
        org.bouncycastle.asn1.d vector = new org.bouncycastle.asn1.d(2);
        vector.a(identifier);
        // Omitting a null value gives a one-entry encoding, which the parsing constructor reads
        // back with a null value.
        if (value != null) {
            vector.a(value);
        }

        return new org.bouncycastle.asn1.l1(vector);
    }

    public org.bouncycastle.asn1.p getIdentifier() {
        return identifier;
    }

    public Asn1Provider getValue() {
        return value;
    }
}
