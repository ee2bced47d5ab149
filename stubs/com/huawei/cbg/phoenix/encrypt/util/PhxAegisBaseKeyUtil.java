// Replaces PhxAegisBaseKeyUtil of the Phoenix SDK (not served): the root key derivation, the same
// one the IdaaS SDK's SecureStore uses (unnamed.KeyDeriver).
package com.huawei.cbg.phoenix.encrypt.util;

import unnamed.KeyDeriver;

public final class PhxAegisBaseKeyUtil {
    private PhxAegisBaseKeyUtil() {
    }

    public static byte[] exportRootKey(String part1, String part2, String part3, String salt, int length,
                                       boolean sha256) {
        return KeyDeriver.deriveKey(part1, part2, part3, salt, length, sha256);
    }
}
