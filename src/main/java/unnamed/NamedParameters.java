/*
 * Pairs a boolean setting, which goes to the base option, with a fixed label.
 */
package unnamed;

public class NamedParameters extends BooleanOption {
    private final String label;

    protected NamedParameters(boolean s, String l) {
        super(s);
        this.label = l;
    }

    public String getLabel() {
        return this.label;
    }
}
