/*
 * Base set whose size() forwards to the abstract getSize(), so subclasses supply the count and
 * must implement add.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSizedSet<E> extends AbstractSet<E> implements Set<E>, KMappedMarker {
    public abstract int getSize();

    protected AbstractSizedSet() {
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public abstract boolean add(E e);
}
