// Stand-in for the vendor's com.huawei.secure.android.common.util.SafeBase64 (not served by any
// registry): the members the app calls, doing plain Base64 through android.util.Base64.
package com.huawei.secure.android.common.util;

import android.util.Base64;

public final class SafeBase64 {
    private SafeBase64() {
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
