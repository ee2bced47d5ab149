/*
 * Base for readers of one generic field: it takes the element type from the field's declared type,
 * reads a value of that type from a JSONReader and stores it on the target object.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;
import com.alibaba.fastjson2.schema.JSONSchema;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericFieldReader<T> extends FieldDescriptor<T> {
    final Type valueType;

    public GenericFieldReader(String fieldName, Type fieldType, Class fieldClass, int ordinal, long features, String format, JSONSchema schema, Method method, Field field) {
        super(fieldName, fieldType, fieldClass, ordinal, features, format, null, null, schema, method, field);

        // valueType is the sole type argument of a parameterized field type, e.g. String for
        // List<String>; a raw type, or one with two arguments such as Map<K, V>, leaves it null.
        Type itemType = null;
        if (fieldType instanceof ParameterizedType) {
            ParameterizedType paramType = (ParameterizedType) fieldType;
            Type[] actualTypeArguments = paramType.getActualTypeArguments();
            if (actualTypeArguments.length == 1) {
                itemType = actualTypeArguments[0];
            }
        }
        this.valueType = itemType;
    }

    @Override
    public Object readValue(JSONReader jsonReader) {
        return jsonReader.K0(valueType);
    }

    @Override
    public void readField(JSONReader jsonReader, T object) {
        // When u0() returns true the field is left untouched.
        if (jsonReader.u0()) {
            return;
        }
        setFieldValue(object, jsonReader.K0(valueType));
    }
}
