/*
 * Functional interface narrowing ValueGetter so a lambda can supply its get result.
 */
package unnamed;

@FunctionalInterface
public interface ValueSupplier<T> extends ValueGetter<T> {
    @Override
    T get();
}
