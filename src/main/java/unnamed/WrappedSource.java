/*
 * Final ForwardingBase subclass holding the Callback2 source given at construction.
 */
package unnamed;

public final class WrappedSource<T> extends ForwardingBase<T> {

    final Callback2<T> source;

    public WrappedSource(Callback2<T> source) {
        this.source = source;
    }
}
