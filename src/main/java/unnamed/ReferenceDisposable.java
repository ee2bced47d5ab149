/*
 * Holds a resource in an atomic reference where null means disposed, and passes the held value to
 * onValueDisposed at most once.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    ReferenceDisposable(T value) {
        // Null is rejected because a null value would read as already disposed.
        super(Objects.requireNonNull(value, "value is null"));
    }

    protected abstract void onValueDisposed(T value);

    public final void dispose() {
        if (get() != null) {
            // getAndSet lets only one of several racing dispose calls receive the value; the get
            // check skips the write once disposed.
            T value = getAndSet(null);
            if (value != null)
                onValueDisposed(value);
        }
    }

    public final boolean isDisposed() {
        return (get() == null);
    }
}
