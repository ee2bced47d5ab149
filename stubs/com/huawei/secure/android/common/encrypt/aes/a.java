// Replaces com.huawei.secure.android.common.encrypt.aes.a (vendor secure SDK, not served; the
// string AES helper under its minified name). Plain stand-in: no cipher, empty results.
package com.huawei.secure.android.common.encrypt.aes;

public final class a {
    private a() {
    }

    public static String i(String cipherText, String key) {
        return "";
    }

    public static String m(String plainText, String key) {
        return "";
    }
}
