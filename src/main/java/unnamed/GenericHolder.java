/*
 * Final generic class implementing Continuation2, declaring no members of its own.
 */
package unnamed;

public final class GenericHolder<T> implements Continuation2 {
}
