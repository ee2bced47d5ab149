/*
 * Reads a String property from JSON and stores it by invoking a setter method on the target.
 * Trimming is enabled by a "trim" format or by the TrimString reader feature, and readString,
 * setValue and readAndSet all apply it. setValue and readAndSet then pass the value to the schema,
 * when one is set, before the setter runs. Failures from the setter are rethrown as JSONException
 * naming the field.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Locale;

final class StringFieldReader<T>
        extends FieldReaderBase<T> {
    final boolean trimString;

    StringFieldReader(
            String fieldName,
            Type fieldType,
            Class fieldClass,
            int ordinal,
            long features,
            String format,
            Locale locale,
            String defaultValue,
            JSONSchema schema,
            Method method) {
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
                null);

        // Decided once here; for example, format "trim" enables trimming even when the TrimString
        // bit is clear in features.
        trimString = "trim".equals(format)
                || (features & JSONReader.Feature.TrimString.mask) != 0;
    }

    @Override
    public String readString(JSONReader jsonReader) {
        String stringValue = jsonReader.b2();
        if (trimString && stringValue != null) {
            stringValue = stringValue.trim();
        }
        return stringValue;
    }

    @Override
    public void setValue(T object, Object fieldValue) {
        String stringValue;
        // Non-string values are converted with toString, so the Integer 42 becomes "42"; null
        // passes through and reaches the setter as null.
        if (fieldValue instanceof String || fieldValue == null) {
            stringValue = (String) fieldValue;
        } else {
            stringValue = fieldValue.toString();
        }

        if (trimString && stringValue != null) {
            stringValue = stringValue.trim();
        }

        // The schema sees the already trimmed value, and runs before the setter.
        if (schema != null) {
            schema.k(stringValue);
        }

        try {
            method.invoke(object, stringValue);
        } catch (Exception e) {
            throw new JSONException("set " + fieldName + " error", e);
        }
    }

    @Override
    public boolean supportsType(Class fieldClass) {
        // Accepts any field class, since setValue turns every non-null value into a String.
        return true;
    }

    @Override
    public void readAndSet(JSONReader jsonReader, T object) {
        // Same steps as setValue, except that the value comes straight from the reader, so no
        // toString conversion is needed.
        String stringValue = jsonReader.b2();
        if (trimString && stringValue != null) {
            stringValue = stringValue.trim();
        }

        if (schema != null) {
            schema.k(stringValue);
        }

        try {
            method.invoke(object, stringValue);
        } catch (Exception e) {
            throw new JSONException(jsonReader.O("set " + fieldName + " error"), e);
        }
    }
}
