/*
 * Wraps one boolean flag as cipher parameters, set at construction and read through isEnabled.
 */
package unnamed;

public class BooleanOption implements CipherParams {
    boolean enabled;

    public BooleanOption(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
