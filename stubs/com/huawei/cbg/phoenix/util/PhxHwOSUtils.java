// Replaces PhxHwOSUtils of the Phoenix SDK (not served): the version of the vendor's system on the
// phone, 0 where it is not installed (as on the stand-in phone, see BuildEx).
package com.huawei.cbg.phoenix.util;

import com.huawei.android.os.BuildEx;

public final class PhxHwOSUtils {
    private PhxHwOSUtils() {
    }

    public static int getEMUIVersionCode() {
        return BuildEx.VERSION.EMUI_SDK_INT;
    }
}
