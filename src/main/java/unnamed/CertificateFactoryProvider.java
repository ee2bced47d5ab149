/*
 * Supplies a CertificateFactory for a named certificate type, passing provider and certificate
 * lookup failures on as checked exceptions.
 */
package unnamed;

import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public interface CertificateFactoryProvider {
    CertificateFactory getCertificateFactory(String certificateType) throws NoSuchProviderException, CertificateException;
}
