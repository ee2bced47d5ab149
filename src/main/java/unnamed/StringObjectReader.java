/*
 * Builds an object from a single JSON string value by passing the string to a supplied creator
 * function. When a schema is present, the string is validated against it first.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Type;
import java.util.function.Function;

public class StringObjectReader<T>
        implements JsonObjectReader<T> {
    final long features;
    final JSONSchema schema;
    final Function<String, T> creator;

    public StringObjectReader(Class<T> objectClass, long features, JSONSchema schema, Function<String, T> creator) {
        this.features = features;
        this.schema = schema;
        this.creator = creator;
    }

    public static <T> StringObjectReader<T> create(Class<T> objectClass, long features, JSONSchema schema, Function<String, T> creator) {
        return new StringObjectReader<>(objectClass, features, schema, creator);
    }

    @Override
    public T readWithType(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        // When jsonReader.v0() is true, the method returns null without reading a string or
        // calling the creator.
        if (jsonReader.v0()) {
            return null;
        }

        String str = jsonReader.b2();
        if (schema != null) {
            schema.A(str);
        }

        try {
            return creator.apply(str);
        } catch (Exception e) {
            // Any exception from the creator is wrapped in a JSONException whose message is built
            // by jsonReader.O.
            throw new JSONException(jsonReader.O("create object error"), e);
        }
    }

    @Override
    public T readObjectFields(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        // Reading object fields takes the same single-string path.
        return readWithType(jsonReader, fieldType, fieldName, features);
    }
}
