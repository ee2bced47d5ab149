/*
 * Callback taking a value, its integer index and an extra context object.
 */
package unnamed;

@FunctionalInterface
public interface IndexedConsumer<T> {
    void accept(T value, int index, Object context);
}
