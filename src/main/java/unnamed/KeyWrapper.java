/*
 * Pairs a boolean flag, passed on to BooleanOption, with a KeyParams value returned by
 * getKeyParams.
 */
package unnamed;

public class KeyWrapper extends BooleanOption {
    private final KeyParams keyParams;

    public KeyWrapper(boolean z, KeyParams keyParams) {
        super(z);
        this.keyParams = keyParams;
    }

    public KeyParams getKeyParams() {
        return this.keyParams;
    }
}
