/*
 * Generic final class implementing Continuation2, with no members of its own.
 */
package unnamed;

public final class TypedPlaceholder<T> implements Continuation2 {

}
