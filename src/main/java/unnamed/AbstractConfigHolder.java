/*
 * Boolean option base that also carries a fixed KeyParams2, set at construction and exposed by
 * getOptions.
 */
package unnamed;

public abstract class AbstractConfigHolder extends BooleanOption {
    private final KeyParams2 options;

    AbstractConfigHolder(boolean value, KeyParams2 options) {
        super(value);
        this.options = options;
    }

    public KeyParams2 getOptions() {
        return options;
    }
}
