package com.huawei.acceptance.modulestation.utils;

import java.util.List;

/**
 * Text checks of the site screens.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * The items separated by commas, e.g. "AP,LSW"; "" for none.
     */
    public static String join(List<String> items) {
        return items == null ? "" : String.join(",", items);
    }
}
