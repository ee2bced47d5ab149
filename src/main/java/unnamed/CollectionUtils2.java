package unnamed;

import java.util.Collection;

/**
 * BRIDGE (unnamed-helpers part): only isEmpty, which CommonDialog calls. Replace with that part's
 * CollectionUtils2 when it lands.
 */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
