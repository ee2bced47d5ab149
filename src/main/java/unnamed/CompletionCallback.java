/*
 * Callback reporting either completion with no value or failure with a Throwable.
 */
package unnamed;

public interface  CompletionCallback<T> {

    void onComplete();

    void onError(Throwable throwable);
}
