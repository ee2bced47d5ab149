/*
 * Field reader that hands each value to a setter consumer: Float or Double fields pass the value
 * through helper calls first, and the value then goes to an optional schema.
 */
package unnamed;

import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.function.BiConsumer;

final class FloatFieldSetter<T, V> extends FieldReaderBase<T> {
    FloatFieldSetter(
            String fieldName,
            Type fieldType,
            Class<V> fieldClass,
            int ordinal,
            long features,
            String format,
            Locale locale,
            Object defaultValue,
            JSONSchema schema,
            Method method,
            BiConsumer<T, V> consumer,
            ObjectReader objectReader) {
        super(
                fieldName,
                fieldType,
                fieldClass,
                ordinal,
                features,
                format,
                locale,
                defaultValue,
                schema,
                method,
                null,
                consumer
        );

        this.objectReader = objectReader;
    }

    @Override
    public void setFieldValue(T object, Object value) {
        // Only boxed Float and Double field types take these calls; other types pass the value on
        // unchanged.
        if (fieldType == Float.class) {
            value = com.alibaba.fastjson2.util.a.Z(value);
        } else if (fieldType == Double.class) {
            value = com.alibaba.fastjson2.util.a.X(value);
        }

        // A null value for a StackTraceElement[] field is dropped, so the target keeps its current
        // value.
        if (value == null && fieldClass == StackTraceElement[].class) {
            return;
        }

        JSONSchema schema = this.schema;
        // With a schema present, the value is passed to schema.k before the consumer stores it.
        if (schema != null) {
            schema.k(value);
        }

        consumer.accept(object, value);
    }
}
