/*
 * Declares a single conversion method that may fail with an IOException.
 */
package unnamed;

import java.io.IOException;

public interface Asn1Convertible {
    org.bouncycastle.asn1.s toAsn1Object() throws IOException;
}
