/*
 * Reads a short-valued property and sets it by invoking the stored setter Method reflectively.
 * setValue converts any input with a helper before validation. readAndSet obtains an Integer from
 * the reader, validates it and narrows it to short. An invocation failure in either path is
 * rethrown as a JSONException naming the field.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Locale;

final class ShortFieldReader<T>
        extends FieldReaderBase<T> {
    ShortFieldReader(
            String fieldName,
            Type fieldType,
            Class fieldClass,
            int ordinal,
            long features,
            String format,
            Locale locale,
            Short defaultValue,
            JSONSchema schema,
            Method method
    ) {
        super(fieldName, fieldType, fieldClass, ordinal, features, format, locale, defaultValue, schema, method, null, null);
    }

    @Override
    public void setValue(T object, Object value) {
        Short shortValue = com.alibaba.fastjson2.util.a.g0(value);

        if (schema != null) {
            schema.k(shortValue);
        }

        try {
            method.invoke(object, shortValue);
        } catch (Exception e) {
            throw new JSONException("set " + fieldName + " error", e);
        }
    }

    @Override
    public Object readObject(JSONReader jsonReader) {
        return jsonReader.j1();
    }

    @Override
    public void readAndSet(JSONReader jsonReader, T object) {
        Integer val = jsonReader.j1();

        if (schema != null) {
            // The schema checks the Integer before narrowing, so it sees the original value.
            schema.i(val);
        }

        try {
            // The cast keeps only the low 16 bits: 70000 becomes 4464. A null stays null.
            method.invoke(object, val == null ? null : (short) val.intValue());
        } catch (Exception e) {
            throw new JSONException(jsonReader.O("set " + fieldName + " error"), e);
        }
    }
}
