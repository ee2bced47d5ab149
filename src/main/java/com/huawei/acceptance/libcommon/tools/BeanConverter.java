package com.huawei.acceptance.libcommon.tools;

import com.google.gson.Gson;

/**
 * Copies a bean into a bean of another class with fields of the same names.
 */
public final class BeanConverter {
    private static final Gson GSON = new Gson();

    private BeanConverter() {
    }

    public static <T> T convert(Object source, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(source), type);
    }
}
