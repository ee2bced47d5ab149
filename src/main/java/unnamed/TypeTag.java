/*
 * Empty final generic class implementing Continuation2; it adds no members.
 */
package unnamed;

public final class TypeTag<T> implements Continuation2 {}
