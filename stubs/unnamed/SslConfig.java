// Stand-in for the secure SDK's strict host name check, which the decompiled ClientFactory names
// SslConfig.HOSTNAME_VERIFIER: the platform's default HTTPS host name verifier.
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class SslConfig {
    public static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private SslConfig() {
    }
}
