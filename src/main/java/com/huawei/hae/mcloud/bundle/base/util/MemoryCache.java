/*
 * Process-wide string cache in one static ConcurrentHashMap. Null keys and values are dropped on
 * put, and a null key reads as absent, because that map rejects nulls.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import java.util.concurrent.ConcurrentHashMap;

class MemoryCache {

    private static ConcurrentHashMap<String, String> sCache = new ConcurrentHashMap<>();

    private MemoryCache() {
    }

    public static void put(String key, String value) {
        if (value == null || key == null) {
            return;
        }
        sCache.put(key, value);
    }

    public static String get(String key) {
        if (key != null) {
            return sCache.get(key);
        }
        return null;
    }

}
