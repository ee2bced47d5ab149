/*
 * Shared static map of byte arrays keyed by string, backed by ConcurrentHashMap.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClassBytesCache {
    public static Map<String, byte[]> cache = new ConcurrentHashMap<>();
}
