/*
 * A second memberless Callback2 implementation typed on Object, separate from EmptyAnyCallback.
 */
package unnamed;

public final class EmptyObjectCallback implements Callback2<Object> {
}
