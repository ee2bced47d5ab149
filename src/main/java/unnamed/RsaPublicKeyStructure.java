/*
 * Holds an RSA public key's modulus and exponent as ASN.1 integers, built either from BigIntegers
 * or from a SEQUENCE via getInstance. It encodes them as a two-element DER SEQUENCE in modulus,
 * exponent order.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class RsaPublicKeyStructure extends Asn1Encodable {
    ASN1Integer modulus;
    ASN1Integer exponent;

    public RsaPublicKeyStructure(BigInteger modulus, BigInteger exponent) {
        this.modulus = new ASN1Integer(modulus);
        this.exponent = new ASN1Integer(exponent);
    }

    private RsaPublicKeyStructure(ASN1Sequence sequence) {
        Enumeration objects = sequence.getObjects();
        // Takes the first two elements in order, modulus then exponent, and ignores any further
        // ones; a non-integer element makes the cast throw.
        this.modulus = (ASN1Integer) objects.nextElement();
        this.exponent = (ASN1Integer) objects.nextElement();
    }

    public static RsaPublicKeyStructure getInstance(Object obj) {
        if (obj instanceof RsaPublicKeyStructure) {
            return (RsaPublicKeyStructure) obj;
        }
        return obj != null ? new RsaPublicKeyStructure(ASN1Sequence.getInstance(obj)) : null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // A new DERSequence is built on each call from the two stored integers.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.modulus);
        vector.add(this.exponent);
        return new DERSequence(vector);
    }

    public BigInteger getExponent() {
        return this.exponent.getValue();
    }

    public BigInteger getModulus() {
        return this.modulus.getValue();
    }
}
