// Stand-in for the mobile cloud bundle SDK's Base64 (not in the tree): standard Base64 of bytes,
// without line breaks.
package com.huawei.hae.mcloud.bundle.base.util;

public final class Base64 {
    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
