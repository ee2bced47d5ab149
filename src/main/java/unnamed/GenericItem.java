/*
 * Declares an empty final generic class implementing Continuation2, adding no members.
 */
package unnamed;

public final class GenericItem<T> implements Continuation2 {
}
