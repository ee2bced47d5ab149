/*
 * Pairs a flag, passed to BooleanOption, with KeyMaterial that is fixed at construction and
 * returned by getKey.
 */
package unnamed;

public class KeyParameterHolder extends BooleanOption {
    private final KeyMaterial key;

    public KeyParameterHolder(boolean b, KeyMaterial key) {
        super(b);
        this.key = key;
    }

    public KeyMaterial getKey() {
        return key;
    }
}
