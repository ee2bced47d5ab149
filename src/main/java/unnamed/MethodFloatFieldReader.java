/*
 * Sets a Float property by calling its setter method reflectively, either with a converted object
 * or with a value read from a JSON reader. Both paths pass the value to the optional schema before
 * the call and wrap reflection failures in a JSONException naming the field.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Method;
import java.util.Locale;

final class MethodFloatFieldReader<T>
        extends FieldReaderBase<T> {
    MethodFloatFieldReader(
            String fieldName,
            int ordinal,
            long features,
            String format,
            Locale locale,
            Float defaultValue,
            JSONSchema schema,
            Method method
    ) {
        super(
                fieldName,
                Float.class,
                Float.class,
                ordinal,
                features,
                format,
                locale,
                defaultValue,
                schema,
                method,
                null,
                null
        );
    }

    @Override
    public void setValue(T object, Object value) {
        // The value stays boxed, so the setter receives a Float object.
        Float floatValue = com.alibaba.fastjson2.util.a.Z(value);

        JSONSchema schema = this.schema;
        if (schema != null) {
            schema.h(floatValue);
        }

        try {
            method.invoke(object, floatValue);
        } catch (Exception e) {
            throw new JSONException("set " + fieldName + " error", e);
        }
    }

    @Override
    public void readAndSet(JSONReader jsonReader, T object) {
        Float value = jsonReader.e1();
        JSONSchema schema = this.schema;
        if (schema != null) {
            schema.h(value);
        }

        try {
            method.invoke(object, value);
        } catch (Exception e) {
            // The error text goes through jsonReader.O before wrapping, unlike in setValue.
            throw new JSONException(jsonReader.O("set " + fieldName + " error"), e);
        }
    }
}
