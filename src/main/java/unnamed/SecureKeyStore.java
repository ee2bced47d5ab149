/*
 * Encrypts and decrypts strings as Base64 text, using an RSA key pair kept in the Android Keystore
 * under one fixed alias. initKeyStore loads the keystore and creates the 3072-bit pair only if the
 * alias is absent, while resetKeyStore generates a pair under it unconditionally. encryptString
 * and decryptString load the shared keystore on first use through ensureKeyStoreLoaded and use RSA
 * with OAEP padding. Each caught checked exception is logged and turned into an empty string or a
 * no-op.
 */
package unnamed;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.util.securerandomutil.SecureRandomUtil;
import com.huawei.secure.android.common.util.SafeBase64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import org.apache.commons.io.IOUtils;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public abstract class SecureKeyStore {
    private static final FileLogger log = FileLogger.getInstance();
    /**
     * Shared by every method; set by initKeyStore or resetKeyStore, or lazily by
     * ensureKeyStoreLoaded.
     */
    private static KeyStore keyStore;

    /**
     * Generates the pair inside the Android Keystore; the returned KeyPair is discarded because
     * later code reads the entry by alias. The certificate is valid from now for 30 years.
     */
    private static void createKeyPair(Context context) {
        try {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 30);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context.getApplicationContext()).setAlias("leaderAP")
                    .setSubject(new X500Principal("CN=Sample Name, O=Android Authority")).setSerialNumber(BigInteger.ONE)
                    .setKeySize(3072).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
            KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            kpGenerator.initialize(spec, SecureRandomUtil.getSecureRandom());
            kpGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            // The failure is only logged, so the alias may still be absent afterwards.
            log.log("error", "createNewKeys fail");
        }
    }

    /**
     * Synchronized so that concurrent first callers create and load a single instance; later calls
     * return at once.
     */
    private static synchronized void ensureKeyStoreLoaded()
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        if (SecureKeyStore.keyStore != null) {
            return;
        }
        SecureKeyStore.keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded, here with null, before it can be queried.
        SecureKeyStore.keyStore.load(null);
    }

    public static void initKeyStore(Context context) {
        try {
            // Replaces any instance already loaded, without the lock used by ensureKeyStoreLoaded.
            SecureKeyStore.keyStore = KeyStore.getInstance("AndroidKeyStore");
            SecureKeyStore.keyStore.load(null);
            if (!SecureKeyStore.keyStore.containsAlias("leaderAP")) {
                SecureKeyStore.createKeyPair(context);
            }
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            log.log("error", "initKeyStore fail");
        }
    }

    public static void resetKeyStore(Context context) {
        try {
            SecureKeyStore.keyStore = KeyStore.getInstance("AndroidKeyStore");
            SecureKeyStore.keyStore.load(null);
            // Unlike initKeyStore, this does not check for the alias, so a pair is generated on
            // every call.
            SecureKeyStore.createKeyPair(context);
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            log.log("error", "initKeyStore fail");
        }
    }

    public static String decryptString(String ciphertext) {
        try {
            SecureKeyStore.ensureKeyStoreLoaded();
            // Empty or null input returns "" once the keystore is loaded, without touching any
            // key.
            if (TextUtils.isEmpty(ciphertext)) {
                return "";
            }
            KeyStore.PrivateKeyEntry privateKeyEntry =
                    (KeyStore.PrivateKeyEntry) SecureKeyStore.keyStore.getEntry("leaderAP", null);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // Mode 2 is Cipher.DECRYPT_MODE, using the private key of the pair whose public key
            // encryptString uses.
            cipher.init(2, privateKeyEntry.getPrivateKey());
            byte[] plaintextArray = cipher.doFinal(SafeBase64.decode(ciphertext, 2));
            // Decoded as UTF-8, the same encoding encryptString uses.
            return new String(plaintextArray, 0, plaintextArray.length, StandardCharsets.UTF_8);
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException | NoSuchPaddingException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | CertificateException | IOException e) {
            log.log("error", "decryptString fail");
        }
        // Reached after any caught failure, so "" can mean either empty plaintext or a failed
        // decryption.
        return "";
    }

    public static String encryptString(String input) {
        ByteArrayOutputStream ciphertextStream = null;
        CipherOutputStream cipherOutputStream = null;
        try {
            SecureKeyStore.ensureKeyStoreLoaded();
            KeyStore.PrivateKeyEntry privateKeyEntry =
                    (KeyStore.PrivateKeyEntry) SecureKeyStore.keyStore.getEntry("leaderAP", null);
            // The entry is fetched before this check, so even empty input needs a loaded keystore.
            if (input.isEmpty()) {
                return "";
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE, using the public key from the pair's certificate.
            cipher.init(1, privateKeyEntry.getCertificate().getPublicKey());
            ciphertextStream = new ByteArrayOutputStream();
            cipherOutputStream = new CipherOutputStream(ciphertextStream, cipher);
            cipherOutputStream.write(input.getBytes(StandardCharsets.UTF_8));
            // Closing the cipher stream runs the final cipher step, so the ciphertext is complete
            // only after this close.
            cipherOutputStream.close();
            return SafeBase64.encodeToString(ciphertextStream.toByteArray(), 2);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException | KeyStoreException
                | UnrecoverableEntryException | CertificateException e) {
            log.log("error", "encryptString fail");
        } finally {
            // Runs on every path; closeQuietly ignores any error from closing a stream already
            // closed above.
            IOUtils.closeQuietly(ciphertextStream);
            IOUtils.closeQuietly(cipherOutputStream);
        }
        return "";
    }
}
