/*
 * Declares a session state that is always ready and returns itself as its session; toString defers
 * to ValueBase.
 */
package unnamed;

public final class ConstantTrueValue extends ValueBase implements SessionState {
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public ConstantTrueValue getSession() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
