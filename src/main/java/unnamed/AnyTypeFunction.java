/*
 * Fixes Continuation2's type parameter to Object and adds no members.
 */
package unnamed;

public final class AnyTypeFunction implements Continuation2<Object> {
}
