/*
 * Stores numbers into a BigDecimal field by reflection, whether they arrive as an int, a long, an
 * arbitrary object or straight from a JSON reader. Each path converts the input, passes it to the
 * optional schema, then sets the field. Any reflection failure is wrapped in a JSONException
 * naming the field.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Field;
import java.math.BigDecimal;

final class BigDecimalFieldReader<T>
        extends ReflectFieldReader<T> {
    BigDecimalFieldReader(
            String fieldName,
            Class fieldType,
            int ordinal,
            long features,
            String format,
            BigDecimal defaultValue,
            JSONSchema schema,
            Field field
    ) {
        // The field's class is passed as both the declared and the generic type, and no locale is
        // given.
        super(fieldName, fieldType, fieldType, ordinal, features, format, null,
                defaultValue, schema, field);
    }

    @Override
    public void setInt(T object, int value) {
        JSONSchema schema = this.schema;
        // The schema is read into a local once; when it is absent the value is stored without any
        // check. Here the schema receives the raw int, before it is widened to BigDecimal.
        if (schema != null) {
            schema.f(value);
        }

        try {
            // BigDecimal.valueOf gives an exact value, so 42 becomes 42 with scale 0.
            field.set(object, BigDecimal.valueOf(value));
        } catch (Exception e) {
            throw new JSONException("set " + fieldName + " error", e);
        }
    }

    @Override
    public void setLong(T object, long value) {
        JSONSchema schema = this.schema;
        if (schema != null) {
            schema.f(value);
        }

        try {
            field.set(object, BigDecimal.valueOf(value));
        } catch (Exception e) {
            throw new JSONException("set " + fieldName + " error", e);
        }
    }

    @Override
    public void setValue(T object, Object value) {
        // The helper turns the incoming object into a BigDecimal before either the schema or the
        // field sees it.
        BigDecimal bigDecimal = com.alibaba.fastjson2.util.a.P(value);

        JSONSchema schema = this.schema;
        if (schema != null) {
            schema.k(bigDecimal);
        }

        try {
            field.set(object, bigDecimal);
        } catch (Exception e) {
            throw new JSONException("set " + fieldName + " error", e);
        }
    }

    @Override
    public void readAndSet(JSONReader reader, T object) {
        BigDecimal bigDecimal = reader.R0();

        JSONSchema schema = this.schema;
        if (schema != null) {
            schema.k(bigDecimal);
        }

        try {
            field.set(object, bigDecimal);
        } catch (Exception e) {
            // Unlike the other setters, the error text here is first passed through reader.O
            // before it is wrapped.
            throw new JSONException(reader.O("set " + fieldName + " error"), e);
        }
    }
}
