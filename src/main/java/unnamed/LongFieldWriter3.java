/*
 * Describes a Long property for JSON writing, reading its value through a stored accessor function
 * that getValue applies and getFunction exposes; all other writing behavior comes from
 * FieldWriter2.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Function;

final class LongFieldWriter3<T>
        extends FieldWriter2<T> {
    final Function<T, Long> longFunction;

    LongFieldWriter3(
            String fieldName,
            int ordinal,
            long features,
            String format,
            String label,
            Field field,
            Method method,
            Function<T, Long> function) {
        super(fieldName, ordinal, features, format, label, Long.class, field, method);
        longFunction = function;
    }

    @Override
    public Object getValue(T object) {
        return longFunction.apply(object);
    }

    @Override
    public Function getFunction() {
        return longFunction;
    }
}
