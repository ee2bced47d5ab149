/*
 * Checks that a Long lies in the FieldMeta annotation's intArr and treats null as valid.
 * initialize must run first: it fills the allowed list and formats the failure message from the
 * annotation's message and the field name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 定义一个intArr的验证器
 */
public class IntArrayValidator implements ConstraintValidator<FieldMeta, Long> {
    private List<Long> values;
    private String message;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void initialize(String name, FieldMeta annotation) {
        values = new ArrayList<>();
        for (int value : annotation.intArr()) {
            // Widened to long because a Long never equals an Integer in contains.
            values.add((long) value);
        }
        String message1 = name + " must in intArr:" + Arrays.toString(annotation.intArr());
        message = MessageFormatter.format(annotation.message(), message1);
    }

    @Override
    public boolean isValid(Long value) {
        // 为空时视为通过，否则必须是 intArr 中的值
        if (value == null) {
            return true;
        }
        return values.contains(value);
    }
}
