/*
 * Checks that an int array's length lies in the inclusive range read from an ArraySize annotation;
 * initialize must run first, since until then both bounds are zero and only empty arrays pass.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class ArrayLengthValidator
        implements ConstraintValidator<ArraySize, int[]> {

    private String fieldName;
    private int minLength;
    private int maxLength;

    @Override
    public String getMessage() {
        return fieldName;
    }

    @Override
    public void initialize(String propName, ArraySize params) throws KfsValidationException {
        ValidatorChecks.checkNotNull(params);
        this.minLength = params.min();
        this.maxLength = params.max();
        this.fieldName = MessageResolver.resolve(params, propName);
    }

    @Override
    public boolean isValid(int[] values) {
        // A null array is accepted and only present arrays are length-checked; for example, with
        // min 1 and max 3 an empty array fails.
        if (values == null) {
            return true;
        }
        int len = values.length;
        return len >= minLength && len <= maxLength;
    }
}
