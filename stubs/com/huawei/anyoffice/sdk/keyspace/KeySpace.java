/*
 * Stand-in for the AnyOffice SDK's key space (com.huawei.anyoffice.sdk.keyspace.KeySpace, not in
 * the tree; the SDK keeps it encrypted in its native sandbox): private values by group and key,
 * kept for the life of the process.
 */
package com.huawei.anyoffice.sdk.keyspace;

import java.util.HashMap;
import java.util.Map;

public final class KeySpace {
    private static final Map<String, String> ITEMS = new HashMap<>();

    private KeySpace() {
    }

    public static synchronized String getGroupItemPrivate(String group, String key) {
        return ITEMS.get(group + '/' + key);
    }

    public static synchronized void setGroupItemPrivate(String group, String key, String value) {
        ITEMS.put(group + '/' + key, value);
    }
}
