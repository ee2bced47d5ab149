// Replaces CommCryptUtil of the Phoenix SDK (not served): secure random bytes and hex strings,
// as unnamed.RandomUtils makes them.
package com.huawei.cbg.phoenix.encrypt.aes.crypt;

import unnamed.RandomUtils;

public final class CommCryptUtil {
    private CommCryptUtil() {
    }

    public static byte[] generateSecureRandom(int length) {
        return RandomUtils.randomBytes(length);
    }

    public static String generateSecureRandomStr(int length) {
        return RandomUtils.randomString(length);
    }
}
