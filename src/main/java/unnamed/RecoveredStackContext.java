/*
 * Wraps a coroutine context together with a Throwable exposed in the public exception field, and
 * forwards fold, get, minusKey and plus unchanged to the wrapped context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine context that carries an exception and delegates all context
 * operations to the original context.
 */
public final class RecoveredStackContext implements CoroutineContext {
    public final Throwable exception;
    private final CoroutineContext delegate;

    public RecoveredStackContext(Throwable exception, CoroutineContext delegate) {
        this.exception = exception;
        this.delegate = delegate;
    }

    @Override
    public <R> R fold(R initial,
            Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // minusKey and plus return the delegate's result as is, so the contexts they produce do
        // not carry this exception.
        return delegate.minusKey(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }
}
