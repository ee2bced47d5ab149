/*
 * Static facade over map helpers. Each method forwards its arguments unchanged to MapsCore or
 * CollectionMaps and returns that result, adding no logic of its own, so the handling of null,
 * empty or duplicate input is whatever those classes do.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;

public final class MapsKt extends MapBase {
    public static Map toMap(Map map) {
        return MapsCore.toMap(map);
    }

    public static Map newMapOfSize(int capacity) {
        return MapsCore.newMapOfSize(capacity);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsCore.mapCapacity(expectedSize);
    }

    public static Map emptyMap() {
        return CollectionMaps.emptyMap();
    }

    public static Map mapOf(Pair... pairs) {
        return CollectionMaps.mapOf(pairs);
    }

    public static Map toMapFromPairs(Iterable iterable) {
        return CollectionMaps.toMapFromPairs(iterable);
    }

    public static Map toSortedMapCopy(Map map) {
        return CollectionMaps.toSortedMapCopy(map);
    }

    public static Map toDisplayMap(Map map) {
      return CollectionMaps.toDisplayMap(map);
    }
}
