// Stand-in for the secure SDK's Apache HTTP client socket factory, which the decompiled HttpUtils
// names SslFactory: TLS 1.2 sockets checked by the given trust manager, host names checked
// strictly.
package unnamed;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SslFactory extends SSLSocketFactory {
    public static final X509HostnameVerifier HOSTNAME_VERIFIER = STRICT_HOSTNAME_VERIFIER;

    private final javax.net.ssl.SSLSocketFactory sockets;

    /**
     * The key store is not used: the sockets present no client certificate.
     */
    public SslFactory(KeyStore keyStore, X509TrustManager trustManager) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException, IOException {
        super((KeyStore) null);
        sockets = tlsContext(trustManager).getSocketFactory();
    }

    @Override
    public Socket createSocket() throws IOException {
        return sockets.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sockets.createSocket(socket, host, port, autoClose);
    }

    private static SSLContext tlsContext(X509TrustManager trustManager)
            throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, new TrustManager[] {trustManager}, new SecureRandom());
        return context;
    }
}
