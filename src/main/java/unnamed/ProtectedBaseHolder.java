/*
 * A BooleanOption fixed at false; the protected constructor allows only subclasses and
 * same-package code to create it.
 */
package unnamed;

public class ProtectedBaseHolder extends BooleanOption {
    protected ProtectedBaseHolder() {
        super(false);
    }
}
