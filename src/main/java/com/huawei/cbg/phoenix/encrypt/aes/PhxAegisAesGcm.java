package com.huawei.cbg.phoenix.encrypt.aes;

import android.annotation.TargetApi;

import androidx.annotation.Nullable;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;

/**
 * new aes信任根加解密
 * aes GCM  加解密
 */
@TargetApi(19)
public class PhxAegisAesGcm {

    private PhxAegisAesGcm() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * aes GCM  解密
     *
     * @param encryptedInfo 密文
     * @return 原文
     */
    @Nullable
    public static String decrypt(String encryptedInfo) {
        // Uses the work key stored by the singleton. Input must be "hexIv:ciphertext" as returned
        // by encrypt(String).
        return PhxAegisAesGcmInstance.getInstance().decrypt(encryptedInfo);
    }

    /**
     * aes GCM  解密
     *
     * @param encrypted 密文
     * @param key 密钥
     * @param iv iv
     * @return string
     */
    public static String decrypt(String encrypted, String key, String iv) {
        return AesGcm.decrypt(encrypted, key, iv);
    }

    /**
     * aes GCM  解密
     *
     * @param encrypted 密文
     * @param key 密钥
     * @param iv iv
     * @return string
     */
    public static String decrypt(String encrypted, byte[] key, byte[] iv) {
        return AesGcm.decrypt(encrypted, key, iv);
    }

    /**
     * aes GCM  加密
     *
     * @param rawData 原文
     * @return string
     */
    public static String encrypt(String rawData) {
        // A fresh random IV is used on each call. Only decrypt(String) in the same app data can
        // reverse the result.
        return PhxAegisAesGcmInstance.getInstance().encrypt(rawData);
    }

    /**
     * aes GCM  加密
     *
     * @param rawData 原文
     * @param key 密钥
     * @param iv iv
     * @return string
     */
    public static String encrypt(String rawData, String key, String iv) {
        // key and iv are handed to AesGcm unchanged. The caller must use the same pair to decrypt.
        return AesGcm.encrypt(rawData, key, iv);
    }

    /**
     * aes GCM  加密
     *
     * @param rawData 原文
     * @param key 密钥
     * @param iv iv
     * @return string
     */
    public static String encrypt(String rawData, byte[] key, byte[] iv) {
        return AesGcm.encrypt(rawData, key, iv);
    }
}
