// Replaces HttpHeadersUtils of the Phoenix SDK (not served): reads header maps.
package com.huawei.cbg.phoenix.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpHeadersUtils {
    private HttpHeadersUtils() {
    }

    /**
     * The first value of the header (name in any case), or null.
     */
    public static String getHeaderValue(Map<String, List<String>> headers, String name) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null
                        && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
        }
        return null;
    }

    /**
     * One value per header: several values are joined with ", ".
     */
    public static Map<String, String> headers2Map(Map<String, List<String>> headers) {
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                map.put(entry.getKey(), String.join(", ", entry.getValue()));
            }
        }
        return map;
    }
}
