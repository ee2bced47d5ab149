package unnamed;

/**
 * <pre>
 * BasicInfo ::= SEQUENCE {
 *     version                 INTEGER,
 *     info                    TwoPartSequence
 * }
 * </pre>
 */
public class BasicInfo
        extends Asn1Encodable {
    /**
     * version  of BasicInfo
     */
    private final org.bouncycastle.asn1.ASN1Integer version;
    /**
     * info of BasicInfo
     */
    private final TwoPartSequence info;

    /**
     * Version comes from position 0 and the TwoPartSequence from position 1; any further elements
     * are ignored.
     */
    private BasicInfo(org.bouncycastle.asn1.ASN1Sequence seq) {
        //获取版本号
        this.version = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0));
        //加载TwoPartSequence数据
        this.info = TwoPartSequence.getInstance(seq.getObjectAt(1));
    }

    /**
     * Creates a new BasicInfo instance with version 0.
     *
     * @param paramTwoPartSequence a TwoPartSequence object.
     */
    public BasicInfo(TwoPartSequence paramTwoPartSequence) {
        this.version = new org.bouncycastle.asn1.ASN1Integer(0L);
        this.info = paramTwoPartSequence;
    }

    /**
     * Return an BasicInfo object from the given object.
     *
     * @param paramObject the object we want converted.
     */
    public static final BasicInfo getInstance(Object paramObject) {
        // An existing instance is returned as is, and null gives null. Anything else is parsed as
        // an ASN.1 sequence.
        if ((paramObject instanceof BasicInfo)) {
            BasicInfo localBasicInfo = (BasicInfo) paramObject;
            return localBasicInfo;
        }
        if (paramObject != null) {
            return new BasicInfo(org.bouncycastle.asn1.ASN1Sequence.getInstance(paramObject));
        }
        return null;
    }

    /**
     * @return a basic ASN.1 object representation.
     */
    @Override
    public org.bouncycastle.asn1.ASN1Primitive toAsn1Object() {
        // Encodes in the same order the parsing constructor reads: version, then info.
        org.bouncycastle.asn1.ASN1EncodableVector localASN1EncodableVector = new org.bouncycastle.asn1.ASN1EncodableVector();
        localASN1EncodableVector.add(this.version);
        localASN1EncodableVector.add(this.info);
        return new org.bouncycastle.asn1.l1(localASN1EncodableVector);
    }

    public TwoPartSequence getInfo() {
        return this.info;
    }

}
