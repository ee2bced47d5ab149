/*
 * Field reader whose value comes from applying the supplied Function to the owning object; the
 * remaining arguments go unchanged to BaseFieldReader, and getFunction hands back the same
 * Function.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.function.Function;

final class FunctionFieldReader extends BaseFieldReader {
    final Function function;

    FunctionFieldReader(
            String fieldName,
            int ordinal,
            long features,
            String format,
            String defaultValue,
            Type fieldType,
            Class fieldClass,
            Field field,
            Method method,
            Function function
    ) {
        super(fieldName, ordinal, features, format, defaultValue, fieldType, fieldClass, field, method);
        this.function = function;
    }

    @Override
    public Object getFieldValue(Object object) {
        return function.apply(object);
    }

    @Override
    public Function getFunction() {
        return function;
    }
}
