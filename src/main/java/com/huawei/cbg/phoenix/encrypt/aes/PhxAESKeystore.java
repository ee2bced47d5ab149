/*
 * Encrypts and decrypts strings with an AES key kept in the Android Keystore under a caller-chosen
 * alias, using AES/GCM with no padding. encrypt and decrypt both get the key through getSecretKey.
 * getSecretKey loads the stored entry, or creates one through generateSecretKey on first use, so
 * both directions must use the same alias. Ciphertext travels as a JSON object with two hex
 * fields: "value" holds the ciphertext and "params_iv" holds the IV. Caught crypto and JSON
 * exceptions are logged and make encrypt or decrypt return null.
 */
package com.huawei.cbg.phoenix.encrypt.aes;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.huawei.cbg.phoenix.PhX;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * android keystore aes 加解密
 */
public class PhxAESKeystore {
    private static final String TAG = "phx:core:PhxAESKeystore";
    private static final String KEY_STORE_PROVIDER = "AndroidKeyStore";
    private static final String AES_PADDING_STYLE = "AES/GCM/NoPadding";
    /**
     * Used as the GCM authentication tag length in bits when decrypting; the generated key's size
     * is not set from it.
     */
    private static final int KEY_128BIT_SIZE = 128;
    private static final String AES_ENCRPT_ERROR = "=aes encrpt error=";

    private static final String PARAMS = "params_iv";
    private static final String PARAMS_VALUE = "value";

    /**
     * Blocks instantiation, since every member is static.
     */
    private PhxAESKeystore() {
        throw new IllegalStateException("Utility class");

    }

    /**
     * 解密
     *
     * @param alias 密钥别名
     * @param encryWorkKey 加密的工作秘钥
     * @return 原文
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static String decrypt(final String alias, final String encryWorkKey) {
        PhX.log().i(TAG, "decrypt: " + alias);
        try {
            // Expects the JSON built by encrypt; a missing field makes get throw JSONException,
            // which is logged and gives null.
            JSONObject jsonObject = new JSONObject(encryWorkKey);
            String value = (String) jsonObject.get(PARAMS_VALUE);
            String params_iv = (String) jsonObject.get(PARAMS);
            // The IV and alias must match those used by encrypt, or doFinal fails the GCM tag
            // check with a BadPaddingException and null is returned.
            GCMParameterSpec param = new GCMParameterSpec(KEY_128BIT_SIZE, parseHexStr2Byte(params_iv));
            Cipher cipher = Cipher.getInstance(AES_PADDING_STYLE);
            // If the alias is unknown, getSecretKey creates a fresh key, so the failure shows up
            // as a tag mismatch rather than a lookup error.
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(alias), param);
            byte[] doFinal = cipher.doFinal(parseHexStr2Byte(value));
            // UTF-8 mirrors the encoding used by encrypt.
            return new String(doFinal, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException | InvalidAlgorithmParameterException | JSONException e) {
            PhX.log().e(TAG, AES_ENCRPT_ERROR + e.getMessage());
        }
        return null;
    }

    /**
     * 加密
     *
     * @param alias 密钥别名
     * @param rawData 原文
     * @return 密文
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static String encrypt(final String alias, final String rawData) {
        PhX.log().i(TAG, "encrypt: " + alias);
        try {
            Cipher cipher = Cipher.getInstance(AES_PADDING_STYLE);
            // No IV is passed, so the cipher supplies one; it is read back with getIV and stored
            // beside the ciphertext because decryption needs it.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(alias));
            // rawData must not be null; the output is the ciphertext with the GCM tag appended.
            byte[] encryData = cipher.doFinal(rawData.getBytes(StandardCharsets.UTF_8));
            String value = parseByte2HexStr(encryData);
            String params_iv = parseByte2HexStr(cipher.getIV());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PARAMS_VALUE, value);
            jsonObject.put(PARAMS, params_iv);
            // Produces {"value":"<hex>","params_iv":"<hex>"}, the shape decrypt parses.
            return jsonObject.toString();
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException
                | IllegalBlockSizeException | JSONException e) {
            PhX.log().e(TAG, AES_ENCRPT_ERROR + e.getMessage());
        }
        return null;
    }


    /**
     * 生成密钥
     *
     * @param alias 密钥别名
     * @return 密钥
     */
    @NonNull
    private static SecretKey generateSecretKey(final String alias) {
        PhX.log().i(TAG, "generate keystore");
        SecretKey secretKey = null;
        // Below API 23 the Keystore key-generation API is not available, so no key is generated
        // and secretKey stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyGenerator mKeyGenerator;
            try {
                mKeyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, KEY_STORE_PROVIDER
                );
                // The spec ties the key to the alias, to encrypt and decrypt purposes, and to GCM
                // mode with no padding, which matches AES_PADDING_STYLE.
                mKeyGenerator.init(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build());
                // Generating through the AndroidKeyStore provider also stores the key under the
                // alias, so later getSecretKey calls find the entry instead of creating a new key.
                secretKey = mKeyGenerator.generateKey();
            } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
                PhX.log().e(TAG, AES_ENCRPT_ERROR + e.getMessage());
            }
        }
        return secretKey;
    }

    /**
     * get key
     *
     * @param alias 密钥别名
     * @return key SecretKey
     */
    private static SecretKey getSecretKey(final String alias) {
        SecretKey secretKey = null;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded before it can be queried; this provider takes a null
            // load parameter.
            keyStore.load(null);
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry)
                    keyStore.getEntry(alias, null);
            // getEntry returns null for an unknown alias, which is how the first use of an alias
            // leads to key creation.
            if (secretKeyEntry == null) {
                secretKey = generateSecretKey(alias);
            } else {
                secretKey = secretKeyEntry.getSecretKey();
            }
        } catch (CertificateException | IOException
                | NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException e) {
            PhX.log().e(TAG, AES_ENCRPT_ERROR + e.getMessage());
        }
        return secretKey;
    }

    /**
     * 二进制转十六进制
     *
     * @param arrB 二进制
     * @return 十六进制字符串
     */
    public static String parseByte2HexStr(final byte[] arrB) {
        StringBuilder sb = new StringBuilder();
        // Each byte becomes exactly two uppercase hex digits. Masking with 0xFF turns byte -1 into
        // 255, giving "FF", and byte 10 gives "a", padded to "0A". An empty array gives "", and
        // arrB must not be null.
        for (int i = 0; i < arrB.length; i++) {
            String sTemp = Integer.toHexString(0xFF & arrB[i]);
            if (sTemp.length() == 1) {
                sb.append(0).append(sTemp.toUpperCase(Locale.US));
            } else {
                sb.append(sTemp.toUpperCase(Locale.US));
            }
        }
        return sb.toString();
    }

    /**
     * 十六进制转二进制
     *
     * @param strIn 十六进制
     * @return 转换后的二进制数组
     */
    public static byte[] parseHexStr2Byte(final String strIn) {
        // An empty string gives an empty array; strIn must not be null.
        if (strIn.length() <= 0) {
            return new byte[0];
        }
        // Two characters make one byte; with an odd length the last character is dropped, so "ABC"
        // gives the single byte 0xAB.
        byte[] result = new byte[strIn.length() / 2];
        for (int i = 0; i < strIn.length() / 2; i++) {
            // Each digit is parsed on its own, so case does not matter: "ff" gives 15*16+15 = 255,
            // cast to byte -1. A non-hex character throws NumberFormatException, which decrypt
            // does not catch.
            int high = Integer.parseInt(strIn.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(strIn.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

}
