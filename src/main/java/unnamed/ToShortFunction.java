/*
 * Functional interface mapping one value of type T to a primitive short.
 */
package unnamed;

@FunctionalInterface
public interface ToShortFunction<T> {

    short applyAsShort(T value);
}
