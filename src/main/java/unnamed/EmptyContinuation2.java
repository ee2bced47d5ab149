/*
 * Implements Continuation2 over Object and adds no members of its own.
 */
package unnamed;

public final class EmptyContinuation2 implements Continuation2<Object> {
}
