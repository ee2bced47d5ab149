// Replaces com.huawei.secure.android.common.encrypt.aes.AesGcm (vendor secure SDK, not served).
// Plain stand-in: it holds no cipher, so the app's hidden keys stay hidden; every call gives an
// empty result.
package com.huawei.secure.android.common.encrypt.aes;

public final class AesGcm {
    private AesGcm() {
    }

    public static String decrypt(String cipherText, String key) {
        return "";
    }

    public static byte[] decrypt(byte[] cipherText, byte[] key, byte[] iv) {
        return new byte[0];
    }

    public static byte[] encrypt(byte[] plainText, byte[] key, byte[] iv) {
        return new byte[0];
    }
}
