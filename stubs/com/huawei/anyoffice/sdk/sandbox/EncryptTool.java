/*
 * Stand-in for the AnyOffice SDK's sandbox cipher (com.huawei.anyoffice.sdk.sandbox.EncryptTool,
 * not in the tree; the SDK keeps its key in the native sandbox): AES-GCM under a key made for
 * this process, the text form Base64. A text that does not decrypt under the key gives null.
 */
package com.huawei.anyoffice.sdk.sandbox;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class EncryptTool {
    private static final int IV_BYTES = 12;

    private static SecretKey key;

    private EncryptTool() {
    }

    private static synchronized SecretKey key() throws GeneralSecurityException {
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            key = generator.generateKey();
        }
        return key;
    }

    private static byte[] encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_BYTES];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encryption(String plain) {
        return plain == null ? null : Base64.encodeToString(encrypt(plain), Base64.NO_WRAP);
    }

    /** The URL-safe text form, for a value carried in a link. */
    public static String encryptAndEncode(String plain) {
        return plain == null ? null : Base64.encodeToString(encrypt(plain), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String decryption(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, IV_BYTES));
            return new String(cipher.doFinal(data, IV_BYTES, data.length - IV_BYTES), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
