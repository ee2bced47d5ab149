/*
 * Defines object identifier constants: the arc 1.3.101 and its children 110 through 113, each
 * interned so equal identifiers share one instance.
 */
package unnamed;

public interface EdwardsOids
{
    org.bouncycastle.asn1.ASN1ObjectIdentifier ARC_101 = new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.3.101");

    org.bouncycastle.asn1.ASN1ObjectIdentifier ARC_110 = ARC_101.branch("110").intern();
    org.bouncycastle.asn1.ASN1ObjectIdentifier ARC_111 = ARC_101.branch("111").intern();
    org.bouncycastle.asn1.ASN1ObjectIdentifier ARC_112 = ARC_101.branch("112").intern();
    org.bouncycastle.asn1.ASN1ObjectIdentifier ARC_113 = ARC_101.branch("113").intern();
}
