/*
 * Declares one accessor that returns an object of the type s from the org.bouncycastle.asn1
 * package.
 */
package unnamed;

public interface Asn1Provider {
    org.bouncycastle.asn1.s getAsn1Object();
}
