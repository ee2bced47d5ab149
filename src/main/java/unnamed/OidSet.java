/*
 * Carries hash, signature and curve object identifiers behind getters. The protected constructor
 * passes two nulls to BaseParameters, and no code in this class sets the three fields.
 */
package unnamed;

public class OidSet
    extends BaseParameters
{
    private org.bouncycastle.asn1.ASN1ObjectIdentifier hashOid;
    private org.bouncycastle.asn1.ASN1ObjectIdentifier signatureOid;
    private org.bouncycastle.asn1.ASN1ObjectIdentifier curveOid;

    public org.bouncycastle.asn1.ASN1ObjectIdentifier getHashOid() {
        return hashOid;
    }

    public org.bouncycastle.asn1.ASN1ObjectIdentifier getSignatureOid() {
        return signatureOid;
    }

    public org.bouncycastle.asn1.ASN1ObjectIdentifier getCurveOid() {
        return curveOid;
    }

    protected OidSet() {
        super(null, null);
    }
}
