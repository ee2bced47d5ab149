/*
 * Static pass-throughs to the library's AES ciphers: the string methods use CBC with the key taken
 * from the given AppConfig, while the byte-array methods use GCM with a key and IV supplied by the
 * caller.
 */
package unnamed;

import com.huawei.secure.android.common.encrypt.aes.AesCbc;
import com.huawei.secure.android.common.encrypt.aes.AesGcm;

public class AesCryptoHelper {
    public static String decryptString(String b64, AppConfig cfg) {
        return AesCbc.decrypt(b64, cfg.getKey());
    }

    public static byte[] decryptGcm(byte[] cipherText, byte[] key, byte[] iv) {
        return AesGcm.decrypt(cipherText, key, iv);
    }

    public static String encryptString(String plainText, AppConfig cfg) {
        return AesCbc.encrypt(plainText, cfg.getKey());
    }

    public static byte[] encryptGcm(byte[] plainText, byte[] key, byte[] iv) {
        return AesGcm.encrypt(plainText, key, iv);
    }
}
