/*
 * Sets a Byte property on a target object by invoking its setter reflectively, after optional
 * schema validation. Values read from JSON are parsed as 32-bit integers and narrowed to a byte
 * only at the setter call.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Locale;

final class ByteFieldReader<T>
        extends FieldReaderBase<T> {
    ByteFieldReader(String fieldName, Type fieldType, Class fieldClass, int ordinal, long features, String format, Locale locale, Byte defaultValue, JSONSchema schema, Method method) {
        super(fieldName, fieldType, fieldClass, ordinal, features, format, locale, defaultValue, schema, method, null, null);
    }

    @Override
    public void applyValue(T object, Object fieldValue) {
        Byte value = com.alibaba.fastjson2.util.TypeUtils.toByte(fieldValue);
        if (schema != null) {
            schema.assertValidate(value);
        }

        try {
            // Reflection failures, including an argument the setter rejects, are rethrown as
            // JSONException naming the field.
            method.invoke(object, value);
        } catch (Exception ex) {
            throw new JSONException("set " + fieldName + " error", ex);
        }
    }

    @Override
    public Object readObject(JSONReader jsonReader) {
        // Returns the Integer as read, without narrowing it to Byte.
        return jsonReader.readInt32();
    }

    @Override
    public void readAndSet(JSONReader jsonReader, T object) {
        Integer value = jsonReader.readInt32();

        if (schema != null) {
            // Validation sees the full int before narrowing, so schema range rules apply to the
            // number as written in the JSON.
            schema.assertValidate(value);
        }

        try {
            // byteValue keeps the low 8 bits, so 300 becomes 44 and 128 becomes -128; a JSON null
            // reaches the setter as null.
            method.invoke(object, value == null ? null : value.byteValue());
        } catch (Exception ex) {
            throw new JSONException(jsonReader.info("set " + fieldName + " error"), ex);
        }
    }
}
