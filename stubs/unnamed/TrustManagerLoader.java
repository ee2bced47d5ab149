// Stand-in for the secure SDK's trust manager loading, which the decompiled ClientFactory names
// TrustManagerLoader: the X.509 trust manager of the platform's certificate store.
package unnamed;

import android.content.Context;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerLoader {
    private TrustManagerLoader() {
    }

    public static TrustManagerProvider load(Context context) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return new TrustManagerProvider((X509TrustManager) manager);
            }
        }
        throw new KeyStoreException("no X509 trust manager");
    }
}
