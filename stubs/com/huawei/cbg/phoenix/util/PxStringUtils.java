// Replaces PxStringUtils of the Phoenix SDK (not served): string helpers of its network code.
package com.huawei.cbg.phoenix.util;

import android.text.TextUtils;

import java.util.Locale;

public final class PxStringUtils {
    private PxStringUtils() {
    }

    public static String formatWithDefault(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static boolean isNotEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    public static String null2String(String value) {
        return value == null ? "" : value;
    }
}
