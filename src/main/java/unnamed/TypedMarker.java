/*
 * Declares an empty generic interface with no methods, only the type parameter T.
 */
package unnamed;

public interface TypedMarker<T> {
}
