/*
 * Supplies no token: get always returns null.
 */
package unnamed;

public final class EmptyProvider {
    public static final Token get() { return null; }
}
