/*
 * Generic class that implements the raw Continuation2 type and declares no members.
 */
package unnamed;

public final class TypedContinuation<T> implements Continuation2 {
}
