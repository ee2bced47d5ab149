// BRIDGE for com.huawei.secure.android.common.util.SafeBase64 (a data-layer stub): only
// encodeToString, which unnamed/ImageUtils calls. Delete when the data layer's stub is in the build.
package com.huawei.secure.android.common.util;

import android.util.Base64;

public final class SafeBase64 {
    private SafeBase64() {
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
