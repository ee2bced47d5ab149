/*
 * Wraps a signature's bytes as an ASN.1 element that can be built from raw bytes or from a
 * sequence and turned back into one.
 */
package unnamed;

import org.bouncycastle.asn1.h1;

/**
 * Signature Data Element
 */
public class SignatureData
        extends Asn1Encodable {
    
    /**
     * Signature data.
     */
    private byte[] data;
    
    /**
     * Keeps the caller's array itself, so later changes to that array alter what toPrimitive
     * encodes.
     */
    public SignatureData(byte[] data) {
        this.data = data;
    }
    
    public SignatureData(org.bouncycastle.asn1.v seq) {
        this.data = ByteUtils.clone(org.bouncycastle.asn1.q.t(seq.w(0)).v());
    }
    
    /**
     * Existing instances come back as they are and null gives null; any other object goes through
     * v.u and then the sequence constructor.
     */
    public static SignatureData fromObject(Object obj) {
        if (obj instanceof SignatureData) {
            return (SignatureData) obj;
        } else if (obj != null) {
            return new SignatureData(org.bouncycastle.asn1.v.u(obj));
        }
        
        return null;
    }
    
    /**
     * Encodes the data as a DER sequence holding a single octet string.
     */
    @Override
    public org.bouncycastle.asn1.s toPrimitive() {
        org.bouncycastle.asn1.d v = new org.bouncycastle.asn1.d();
        v.a(new h1(data));
        return new org.bouncycastle.asn1.l1(v);
    }
    
    public byte[] getData() {
        return ByteUtils.clone(data);
    }
}
