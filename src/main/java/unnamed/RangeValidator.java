/*
 * Checks a Long against inclusive bounds taken from a LongRange annotation, and records a message
 * naming the field whenever a check fails.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class RangeValidator implements ConstraintValidator<LongRange, Long> {
    private String errorMessage;

    private Long minValue;

    private Long maxValue;

    private String fieldName;

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setRange(String name, LongRange annotation) throws KfsValidationException {
        this.minValue = annotation.min();
        this.maxValue = annotation.max();
        this.fieldName = name;
    }

    @Override
    public boolean validate(Long val) {
        if (val == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.fieldName).append(" is null");
            this.errorMessage = sb.toString();
            return false;
        }
        if (val < this.minValue) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.fieldName).append(" must >= ").append(this.minValue);
            this.errorMessage = sb2.toString();
            return false;
        }
        if (val <= this.maxValue) {
            return true;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(this.fieldName).append(" must <= ").append(this.maxValue);
        this.errorMessage = sb3.toString();
        return false;
    }
}
