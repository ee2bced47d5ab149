/*
 * Callback that receives an emitter on subscribe and may throw any Throwable.
 */
package unnamed;

@FunctionalInterface
public interface ObservableOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Throwable;
}
