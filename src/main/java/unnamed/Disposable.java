/*
 * Disposable contract with two factories: one wraps a Runnable, the other returns RxJava's shared
 * empty instance.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;

public interface Disposable {
    static Disposable fromRunnable(Runnable runnable) {
        // A null runnable fails at once with a NullPointerException.
        Objects.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }

    static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    void dispose();

    boolean isDisposed();
}
