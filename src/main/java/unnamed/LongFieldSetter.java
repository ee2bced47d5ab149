/*
 * Sets a primitive long property through an ObjLongConsumer instead of reflection. Each path
 * converts or reads the value first and passes it to the optional schema before calling the
 * consumer.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Method;
import java.util.function.ObjLongConsumer;

final class LongFieldSetter<T>
        extends AbstractFieldReader<T> {
    final ObjLongConsumer<T> consumer;

    public LongFieldSetter(
            String fieldName,
            int ordinal,
            Long defaultValue,
            JSONSchema schema,
            Method method,
            ObjLongConsumer<T> consumer
    ) {
        // The declared and generic types are both long.class, with zero features and no format or
        // locale.
        super(fieldName, Long.TYPE, Long.TYPE, ordinal, 0L,
                null, null, defaultValue, schema, method, null);

        this.consumer = consumer;
    }

    @Override
    public void setValue(T object, Object value) {
        // The helper turns any incoming object into a primitive long before the schema check.
        long longValue = com.alibaba.fastjson2.util.a.f0(value);

        JSONSchema schema = this.schema;
        if (schema != null) {
            schema.f(longValue);
        }

        consumer.accept(object, longValue);
    }

    @Override
    public Object readValue(JSONReader jsonReader) {
        // Returns the value boxed; readAndSet uses the same reader call but keeps the value
        // primitive.
        return jsonReader.m1();
    }

    @Override
    public void readAndSet(JSONReader jsonReader, T object) {
        long longValue = jsonReader.m1();
        JSONSchema schema = this.schema;
        if (schema != null) {
            schema.f(longValue);
        }

        consumer.accept(object, longValue);
    }
}
