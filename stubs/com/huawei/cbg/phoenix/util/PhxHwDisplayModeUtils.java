// Replaces PhxHwDisplayModeUtils of the Phoenix SDK (not served): whether the phone's screen runs
// over curved sides, which only phones with the vendor's system have; the stand-in phone has no
// such system (BuildEx.VERSION.EMUI_SDK_INT is 0).
package com.huawei.cbg.phoenix.util;

import com.huawei.android.os.BuildEx;

public final class PhxHwDisplayModeUtils {
    private PhxHwDisplayModeUtils() {
    }

    public static boolean isCurve() {
        return BuildEx.VERSION.EMUI_SDK_INT > 0;
    }
}
