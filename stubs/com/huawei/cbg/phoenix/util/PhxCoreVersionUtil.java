// Replaces PhxCoreVersionUtil of the Phoenix SDK (not served): the SDK version in its reports.
package com.huawei.cbg.phoenix.util;

public final class PhxCoreVersionUtil {
    private PhxCoreVersionUtil() {
    }

    public static String getSdk() {
        return "stand-in";
    }
}
