/*
 * TypedContinuation over Object with an empty body.
 */
package unnamed;

public final class NoOpCollector implements TypedContinuation<Object> {
}
