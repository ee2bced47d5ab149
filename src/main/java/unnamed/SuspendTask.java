/*
 * Creates the continuation for block once, in the constructor, passing this object to it twice,
 * and hands that continuation to CoroutineStarter.start when c0 runs.
 */
package unnamed;

final class SuspendTask extends CoroutineBase {
    private final gw<zy3> continuation;

    public SuspendTask(
            kotlin.coroutines.d context,
            BiFunction2<? super vw, ? super gw<? super zy3>, ? extends Object> block
    ) {
        super(context, false);
        this.continuation = kotlin.coroutines.intrinsics.a.b(block, this, this);
    }

    @Override
    protected void c0() {
        CoroutineStarter.start(this.continuation, (CoroutineBase) this);
    }
}
