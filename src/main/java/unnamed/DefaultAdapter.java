/*
 * Adds no members; it is a concrete ProtectedBaseHolder with only inherited behavior.
 */
package unnamed;

public class DefaultAdapter extends ProtectedBaseHolder {
}
