/*
 * Wraps a Throwable handler so that both a(Throwable) and the untyped invoke pass the throwable to
 * it; invoke casts its argument, so a non-Throwable throws ClassCastException, and it returns
 * zy3.a.
 */
package unnamed;

final class InvokeOnCancel extends jl {
    private final Callback3<Throwable, zy3> a;

    public InvokeOnCancel(Callback3<? super Throwable, zy3> handler) {
        this.a = (Callback3<Throwable, zy3>) handler;
    }

    @Override
    public void a(Throwable th) {
        this.a.invoke(th);
    }

    @Override
    public Object invoke(Object obj) {
        a((Throwable) obj);
        return zy3.a;
    }

    public String toString() {
        return "InvokeOnCancel[" + ObjectDescriptions.getSimpleClassName(this.a) + "@" + ObjectDescriptions.identityHash(this) + "]";
    }
}
