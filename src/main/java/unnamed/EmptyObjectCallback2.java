/*
 * Declares a final Callback2 over Object with an empty body, adding nothing of its own.
 */
package unnamed;

public final class EmptyObjectCallback2 implements Callback2<Object> {
}
