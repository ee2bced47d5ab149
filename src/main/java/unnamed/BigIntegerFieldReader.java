/*
 * Reads a BigInteger JSON value and stores it into a target object through a BiConsumer,
 * optionally checking it against a JSON schema first. applyValue takes an already parsed value of
 * any type and converts it, while readAndSet parses straight from the reader.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.Locale;
import java.util.function.BiConsumer;

final class BigIntegerFieldReader<T, V> extends AbstractFieldReader<T> {
    final BiConsumer<T, V> consumer;

    public BigIntegerFieldReader(String fieldName, Class<V> fieldType, int ordinal, long features, String format, Locale locale, Object defaultValue, JSONSchema schema, Method method, BiConsumer<T, V> consumer) {
        super(fieldName, fieldType, fieldType, ordinal, features, format, locale, defaultValue, schema, method, null);
        this.consumer = consumer;
    }

    @Override
    public void applyValue(T object, Object fieldValue) {
        // The schema sees the converted BigInteger, not the raw input value.
        BigInteger value = com.alibaba.fastjson2.util.TypeUtils.toBigInteger(fieldValue);

        if (schema != null) {
            schema.assertValidate(value);
        }

        try {
            // Consumer failures are wrapped in a JSONException naming this field reader;
            // readAndSet does not wrap them this way.
            consumer.accept(object, (V) value);
        } catch (Exception ex) {
            throw new JSONException("set " + super.toString() + " error", ex);
        }
    }

    @Override
    public BiConsumer getConsumer() {
        return consumer;
    }

    @Override
    public Object readObject(JSONReader jsonReader) {
        return jsonReader.readBigInteger();
    }

    @Override
    public void readAndSet(JSONReader jsonReader, T object) {
        BigInteger value;
        try {
            value = jsonReader.readBigInteger();
        } catch (Exception e) {
            // features(features) combines the reader's features with this field's, so NullOnError
            // set on either side turns a parse failure into null instead of rethrowing.
            if ((jsonReader.features(features) & JSONReader.Feature.NullOnError.mask) == 0) {
                throw e;
            }

            value = null;
        }

        // The schema also runs on a null produced by NullOnError, so the schema decides whether a
        // missing value is acceptable.
        if (schema != null) {
            schema.assertValidate(value);
        }

        consumer.accept(object, (V) value);
    }
}
