// Replaces AesGcm of the Huawei secure SDK (com.huawei.secure.android.common, not served):
// AES/GCM with a caller-given key and IV; text ciphertext is hex.
package com.huawei.secure.android.common.encrypt.aes;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcm {
    private AesGcm() {
    }

    private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) {
        if (data == null || key == null || key.length == 0 || iv == null || iv.length == 0) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static byte[] encrypt(byte[] content, byte[] key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, content, key, iv);
    }

    public static byte[] decrypt(byte[] content, byte[] key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, content, key, iv);
    }

    public static String encrypt(String content, byte[] key, byte[] iv) {
        return AesCbc.toHex(encrypt(content.getBytes(StandardCharsets.UTF_8), key, iv));
    }

    public static String decrypt(String content, byte[] key, byte[] iv) {
        return new String(decrypt(AesCbc.fromHex(content), key, iv), StandardCharsets.UTF_8);
    }

    /**
     * The string-key form is read only for the app's hidden settings; it holds no cipher, so they
     * stay hidden: the result is empty.
     */
    public static String decrypt(String content, String key) {
        return "";
    }

    public static String encrypt(String content, String hexKey, String hexIv) {
        return encrypt(content, AesCbc.fromHex(hexKey), AesCbc.fromHex(hexIv));
    }

    public static String decrypt(String content, String hexKey, String hexIv) {
        return decrypt(content, AesCbc.fromHex(hexKey), AesCbc.fromHex(hexIv));
    }
}
