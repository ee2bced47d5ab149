/*
 * Validator that accepts any non-null object. initialize must run first, or getErrorMessage
 * returns null.
 */
package unnamed;

public class NotNullValidator implements ConstraintValidator<NotNullConstraint, Object> {
    private String errorMessage;

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public boolean isNotNull(Object object) {
        return object != null;
    }

    @Override
    public void initialize(String fieldName, NotNullConstraint anno) {
        // The fallback text names the field, e.g. "email can't be null".
        this.errorMessage = MessageFormatter.format(anno.message(),
                fieldName + " can't be null");
    }
}
