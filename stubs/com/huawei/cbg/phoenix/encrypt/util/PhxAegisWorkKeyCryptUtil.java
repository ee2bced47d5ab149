// Replaces PhxAegisWorkKeyCryptUtil of the Phoenix SDK (not served): wraps and unwraps the work
// key with the root key (AES/GCM).
package com.huawei.cbg.phoenix.encrypt.util;

import com.huawei.secure.android.common.encrypt.aes.AesGcm;

public final class PhxAegisWorkKeyCryptUtil {
    private PhxAegisWorkKeyCryptUtil() {
    }

    public static byte[] encryptWorkKey2ByteGcm(byte[] workKey, byte[] rootKey, byte[] iv) {
        return AesGcm.encrypt(workKey, rootKey, iv);
    }

    public static byte[] decryptWorkKey2ByteGcm(byte[] encryptedWorkKey, byte[] rootKey, byte[] iv) {
        return AesGcm.decrypt(encryptedWorkKey, rootKey, iv);
    }
}
