/*
 * Extends Future with one method that registers a Runnable together with an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V>
        extends Future<V> {

    void addListener(Runnable runnable, Executor executor);
}
