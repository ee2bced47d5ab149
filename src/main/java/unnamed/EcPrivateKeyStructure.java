/*
 * Wraps an ASN.1 SEQUENCE holding an EC private key: version 1, the key as a fixed-length octet
 * string, and optional explicitly tagged [0] parameters and [1] bit string. It is either built
 * from the key fields or wraps an existing sequence via getInstance. Every accessor reads from
 * that one stored sequence.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class EcPrivateKeyStructure extends Asn1Encodable {
    private ASN1Sequence sequence;

    public EcPrivateKeyStructure(int i, BigInteger bigInteger, Asn1Provider parameters) {
        this(i, bigInteger, null, parameters);
    }

    public EcPrivateKeyStructure(int i, BigInteger bigInteger, org.bouncycastle.asn1.b bitString, Asn1Provider parameters) {
        // (i + 7) / 8 rounds the bit size up to whole bytes, so a 256-bit key gives 32 bytes and a
        // 521-bit key gives 66; the value is written unsigned into that many bytes.
        byte[] keyBytes = BigIntegerUtil.toUnsignedBytes((i + 7) / 8, bigInteger);
        ASN1EncodableVector vector = new ASN1EncodableVector(4);
        vector.add(new ASN1Integer(1L));
        vector.add(new DEROctetString(keyBytes));
        if (parameters != null) {
            // When both optional parts are present, tag 0 goes before tag 1.
            vector.add(new DERTaggedObject(true, 0, parameters));
        }
        if (bitString != null) {
            vector.add(new DERTaggedObject(true, 1, bitString));
        }
        this.sequence = new DERSequence(vector);
    }

    private EcPrivateKeyStructure(ASN1Sequence sequence) {
        this.sequence = sequence;
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else must be
     * convertible to an ASN1Sequence.
     */
    public static EcPrivateKeyStructure getInstance(Object obj) {
        if (obj instanceof EcPrivateKeyStructure) {
            return (EcPrivateKeyStructure) obj;
        }
        return obj != null ? new EcPrivateKeyStructure(ASN1Sequence.getInstance(obj)) : null;
    }

    /**
     * Returns the first element with context tag tagNo. A negative tagClass yields the explicit
     * base object; any other value reads the element as that universal type. Returns null when no
     * element has the tag.
     */
    private Asn1Encodable getTaggedObject(int tagNo, int tagClass) {
        Enumeration objects = this.sequence.getObjects();
        while (objects.hasMoreElements()) {
            Asn1Provider element = (Asn1Provider) objects.nextElement();
            if (element instanceof ASN1TaggedObject) {
                ASN1TaggedObject taggedObject = (ASN1TaggedObject) element;
                if (taggedObject.hasContextTag(tagNo)) {
                    return tagClass < 0 ? taggedObject.getExplicitBaseObject().toASN1Primitive() : taggedObject.getBaseUniversal(true, tagClass);
                }
            }
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }

    public BigInteger getPrivateKey() {
        // Element 1 is the key octet string; the sign argument 1 reads it as non-negative even
        // when its top bit is set.
        return new BigInteger(1, ((ASN1OctetString) this.sequence.getObjectAt(1)).getOctets());
    }

    public org.bouncycastle.asn1.b getParameters() {
        // Reads the [1]-tagged element as universal tag 3, the BIT STRING type, not the [0]
        // parameters.
        return (org.bouncycastle.asn1.b) getTaggedObject(1, 3);
    }
}
