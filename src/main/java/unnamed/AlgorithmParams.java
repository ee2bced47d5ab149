/*
 * Holds ASN.1 algorithm parameters made of either a p key identifier or a DomainParams, plus a
 * byte array that starts out as a fixed 64-byte default. getInstance parses a sequence: the type
 * of its first element chooses which constructor runs, and an optional second element replaces the
 * bytes. toASN1Primitive writes the identifier-or-domain element first and adds the bytes only
 * when they differ from the default, so parameters holding the default bytes encode as a
 * one-element sequence. getBytes and getDefaultBytes return their arrays through ByteArrays.copy.
 */
package unnamed;

import org.bouncycastle.asn1.d;
import org.bouncycastle.asn1.h1;
import org.bouncycastle.asn1.l1;
import org.bouncycastle.asn1.p;
import org.bouncycastle.asn1.q;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.v;

public class AlgorithmParams extends Asn1Encodable {
    private static final byte[] defaultBytes = new byte[]{-87, -42, -21, 69, -15, 60, 112, -126, -128, -60, -106, 123, 35, 31, 94, -83, -10, 88, -21, -92, -64, 55, 41, 29, 56, -39, 107, -16, 37, -54, 78, 23, -8, -23, 114, 13, -58, 21, -76, 58, 40, -105, 95, 11, -63, -34, -93, 100, 56, -75, 100, -22, 44, 23, -97, -48, 18, 62, 109, -72, -6, -59, 121, 4};
    private byte[] data;
    private DomainParams domainParams;
    private p keyId;

    public AlgorithmParams(DomainParams domainParams) {
        this.data = defaultBytes;
        this.domainParams = domainParams;
    }

    public AlgorithmParams(p keyId) {
        this.data = defaultBytes;
        this.keyId = keyId;
    }

    public static byte[] getDefaultBytes() {
        return ByteArrays.copy(defaultBytes);
    }

    public static AlgorithmParams getInstance(Object obj) {
        if (obj instanceof AlgorithmParams) return (AlgorithmParams) obj;
        if (obj == null) throw new IllegalArgumentException("object parse error");
        v instance = v.u(obj);
        AlgorithmParams instance2;
        if (instance.w(0) instanceof p) {
            instance2 = new AlgorithmParams(p.y(instance.w(0)));
        } else {
            instance2 = new AlgorithmParams(DomainParams.getInstance(instance.w(0)));
        }
        // The assignment inside the condition stores the parsed second element before its length
        // is compared, and any length other than the default's 64 bytes is rejected; a one-element
        // sequence keeps the default.
        if (instance.size() == 2 && (instance2.data = q.t(instance.w(1)).v()).length != defaultBytes.length)
            throw new IllegalArgumentException("object parse error");
        return instance2;
    }

    @Override
    public s toASN1Primitive() {
        d vector = new d(2);
        Asn1Encodable keyId = this.keyId;
        // Each constructor sets only one of keyId and domainParams, so this falls back to
        // whichever was given as the first element.
        if (keyId == null) keyId = this.domainParams;
        vector.a(keyId);
        if (!ByteArrays.areEqual(this.data, defaultBytes)) vector.a(new h1(this.data));
        return new l1(vector);
    }

    public byte[] getBytes() {
        return ByteArrays.copy(this.data);
    }

    public DomainParams getDomainParams() {
        return this.domainParams;
    }

    public p getKeyId() {
        return this.keyId;
    }

    public boolean hasKeyId() {
        return this.keyId != null;
    }
}
