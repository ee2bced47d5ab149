/*
 * Callback2 implementation over Object that declares no members of its own.
 */
package unnamed;

public final class EmptyAnyCallback implements Callback2<Object> {
}
