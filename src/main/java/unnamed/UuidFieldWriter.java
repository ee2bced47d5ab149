/*
 * Writes a UUID property with fastjson2, reading it through the Function given at construction. A
 * null value is written as JSON null only when WriteNulls is set; otherwise the field is skipped.
 * A non-null value is written after its name, either directly through V1 or by the object writer
 * resolved for UUID.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.UUID;
import java.util.function.Function;

final class UuidFieldWriter<T>
        extends ObjectFieldWriter<T> {
    final Function uuidGetter;

    UuidFieldWriter(
            String name,
            int ordinal,
            long features,
            String format,
            String label,
            Type type,
            Class fieldClass,
            Field field,
            Method method,
            Function uuidGetter
    ) {
        super(name, ordinal, features, format, label, type, fieldClass, field, method);
        this.uuidGetter = uuidGetter;
    }

    @Override
    public Object getValue(Object object) {
        return uuidGetter.apply(object);
    }

    @Override
    public Function getFunction() {
        return uuidGetter;
    }

    @Override
    public boolean writeFieldValue(JSONWriter jsonWriter, T object) {
        // A getter that returns a non-UUID throws ClassCastException here.
        UUID uuid = (UUID) uuidGetter.apply(object);
        if (uuid == null) {
            // Field features and the writer's w() features are OR-ed, so WriteNulls set on either
            // side writes "name": null; otherwise false reports that nothing was written.
            if (((features | jsonWriter.w()) & JSONWriter.Feature.WriteNulls.mask) != 0L) {
                writeFieldName(jsonWriter);
                jsonWriter.n1();
                return true;
            } else {
                return false;
            }
        }

        writeFieldName(jsonWriter);
        // The writer for UUID is looked up on the first non-null value and cached in the inherited
        // field for later calls.
        if (objectWriter == null) {
            objectWriter = getObjectWriter(jsonWriter, UUID.class);
        }

        // When the shared UuidWriter is in use, V1 writes the value directly; any other writer
        // receives the field name, field type and features.
        if (objectWriter != UuidWriter.INSTANCE) {
            objectWriter.write(jsonWriter, uuid, fieldName, fieldType, features);
        } else {
            jsonWriter.V1(uuid);
        }
        return true;
    }
}
