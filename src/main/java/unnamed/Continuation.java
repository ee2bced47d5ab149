/*
 * Continuation contract: exposes its coroutine context and takes results through resumeWith.
 */
package unnamed;

public interface Continuation<T> {
    kotlin.coroutines.CoroutineContext getContext();

    void resumeWith(Object result);
}
