/*
 * Callback2 over Object that adds no members of its own.
 */
package unnamed;

public final class NoopObserver implements Callback2<Object> {
}
