/*
 * Empty final generic class over T that implements is0.
 */
package unnamed;

public final class TypedHolder<T> implements is0 {
}
