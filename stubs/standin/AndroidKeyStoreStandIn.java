// Stand-in for the platform's Android Keystore (the "AndroidKeyStore" key store provider, which the
// JVM that runs the tests lacks): a provider under that name whose store already holds the app's
// RSA key pair ("leaderAP", made with the JDK's keytool), so the app's SecureKeyStore encrypts and
// decrypts the saved AP passwords as on a phone.
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Enumeration;

public final class AndroidKeyStoreStandIn extends Provider {
    private static KeyStore keys;

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Android Keystore stand-in");
        // Only the KeyStore service is registered under this provider name, while the Android
        // Keystore provider also offers key pair and key generators, so asking this provider for a
        // KeyPairGenerator fails here.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** The one store of this run, with the app's key pair in it. */
    public static final class Store extends KeyStoreSpi {
        private static KeyStore keys() {
            synchronized (AndroidKeyStoreStandIn.class) {
                if (keys == null) {
                    try {
                        keys = StandInLeaderAp.makeKeys("leaderAP", 3072, "KeyUsage=digitalSignature,keyEncipherment");
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
                return keys;
            }
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection)
            throws java.security.KeyStoreException, java.security.NoSuchAlgorithmException,
            java.security.UnrecoverableEntryException {
            // The platform store needs no password for its entries.
            return keys().getEntry(alias, new KeyStore.PasswordProtection(StandInLeaderAp.STORE_PASSWORD));
        }

        @Override
        public Key engineGetKey(String alias, char[] password)
            throws java.security.NoSuchAlgorithmException, java.security.UnrecoverableKeyException {
            try {
                return keys().getKey(alias, StandInLeaderAp.STORE_PASSWORD);
            } catch (java.security.KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return call(() -> keys().getCertificateChain(alias));
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return call(() -> keys().getCertificate(alias));
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return call(() -> keys().getCreationDate(alias));
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        /**
         * These two throw UnsupportedOperationException, unlike the Android Keystore, which stores
         * a certificate entry and deletes an entry by its alias.
         */
        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Enumeration<String> engineAliases() {
            return call(() -> keys().aliases());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return call(() -> keys().containsAlias(alias));
        }

        @Override
        public int engineSize() {
            return call(() -> keys().size());
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return call(() -> keys().isKeyEntry(alias));
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return call(() -> keys().isCertificateEntry(alias));
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return call(() -> keys().getCertificateAlias(cert));
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }

        /**
         * Both arguments are ignored here, while the Android Keystore throws
         * IllegalArgumentException when the stream or the password is not null.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            keys();
        }

        private interface Read<T> {
            T get() throws java.security.KeyStoreException;
        }

        private static <T> T call(Read<T> read) {
            try {
                return read.get();
            } catch (java.security.KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
