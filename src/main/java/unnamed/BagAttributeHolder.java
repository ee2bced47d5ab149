/*
 * Declares storage of Asn1Provider values keyed by ASN.1 object identifiers, with lookup and key
 * enumeration.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface BagAttributeHolder {

    void setBagAttribute(ASN1ObjectIdentifier key, Asn1Provider value);

    Asn1Provider getBagAttribute(ASN1ObjectIdentifier useKey);

    Enumeration getBagAttributeKeys();
}
