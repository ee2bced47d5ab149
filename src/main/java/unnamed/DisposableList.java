/*
 * Tracks Disposable items and disposes all of them at once. accepts adds an item unless the
 * container is already disposed, in which case it disposes the item immediately. rejects removes a
 * tracked item and disposes it. dispose sets the volatile flag under the lock, detaches the list
 * and then disposes its items outside the lock. Each check reads the flag first and repeats it
 * inside synchronized(this), so items is only changed while the container is live.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class DisposableList
implements Disposable, MatchChecker {

    /**
     * Created lazily on the first accepts and set to null by dispose; read and written only while
     * holding this object's monitor.
     */
    List<Disposable> items;

    volatile boolean disposed;

    @Override
    public boolean accepts(Disposable d) {
        Objects.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> local = items;
                    if (local == null) {
                        local = new LinkedList<>();
                        items = local;
                    }

                    local.add(d);

                    return true;
                }
            }
        }
        // Reached once the container is disposed: the item is disposed at once so it cannot
        // outlive the container, and false is returned.
        d.dispose();
        return false;
    }

    @Override
    public boolean rejects(Disposable d) {
        // contains removes d from the list, so d is disposed only if it was tracked; items that
        // were never added are left alone.
        if (contains(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = items;
            items = null;
        }
        // Runs after the lock is released, so the items' dispose calls do not run while this
        // monitor is held.
        disposeAll(set);
    }

    @Override
    public boolean contains(Disposable d) {
        Objects.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }

        synchronized (this) { // synchronized to avoid race condition with dispose() that can mutate items
            if (disposed) {
                return false;
            }

            List<Disposable> local = items;
            // Removes d as a side effect; returns false when nothing was ever added or d is not in
            // the list.
            if (local == null || !local.remove(d)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Disposes every item even if some throw. Fatal errors are rethrown at once via throwIfFatal,
     * a single collected error is rethrown through wrapOrThrow, and two or more are thrown
     * together as a CompositeException.
     */
    void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                ErrorPlugins.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionUtils.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
