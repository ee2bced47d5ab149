/*
 * Provides a singleton empty sequence: iteration returns the shared empty iterator, and indexing
 * any position returns this same instance.
 */
package unnamed;

import java.util.Iterator;

final class EmptyIterable implements TypedIterable, IndexedAccessor {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    private EmptyIterable() {
    }

    @Override
    public EmptyIterable at(int it) {
        return INSTANCE;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
