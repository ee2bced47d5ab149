// Stand-in for the mobile cloud bundle SDK's Base64 (not in the tree): standard Base64 of bytes,
// without line breaks.
package com.huawei.hae.mcloud.bundle.base.util;

public final class Base64 {
    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
