/*
 * Field reader that assigns a property through a supplied BiConsumer rather than reflection,
 * holding every value as a Boolean. Both setValue and readAndSet obtain a Boolean, pass it to the
 * schema when one is present, and then hand it to the setter cast to V.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.function.BiConsumer;

final class BiConsumerFieldReader<T, V>
        extends FieldDescriptor<T> {
    final BiConsumer<T, V> setter;

    BiConsumerFieldReader(
            String fieldName,
            Class<V> fieldClass,
            int ordinal,
            long features,
            String format,
            Locale locale,
            Object defaultValue,
            JSONSchema schema,
            Method method,
            BiConsumer<T, V> setter
    ) {
        // The field class is passed as both the declared type and the class, and the trailing
        // argument is left null.
        super(fieldName, fieldClass, fieldClass, ordinal, features, format, locale, defaultValue, schema, method, null);
        this.setter = setter;
    }

    @Override
    public void setValue(T object, Object value) {
        Boolean typedValue = com.alibaba.fastjson2.util.a.S(value);
        if (schema != null) {
            schema.A(typedValue);
        }
        // The cast to V is unchecked, so the setter receives a Boolean whatever V is declared as.
        setter.accept(object, (V) typedValue);
    }

    @Override
    public BiConsumer getSetter() {
        return setter;
    }

    @Override
    public Object readObject(JSONReader jsonReader) {
        return jsonReader.U0();
    }

    @Override
    public void readAndSet(JSONReader jsonReader, T object) {
        Boolean propertyValue;
        try {
            propertyValue = jsonReader.U0();
        } catch (Exception ex) {
            // When NullOnError is set in the reader's features combined with this field's, a
            // failed read stores null instead of rethrowing.
            if ((jsonReader.w(features) & JSONReader.Feature.NullOnError.mask) != 0) {
                propertyValue = null;
            } else {
                throw ex;
            }
        }

        if (schema != null) {
            schema.A(propertyValue);
        }

        setter.accept(object, (V) propertyValue);
    }
}
