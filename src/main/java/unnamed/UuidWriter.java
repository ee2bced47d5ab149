/*
 * Singleton writer that hands a UUID to the JSON writer and uses a separate call for null.
 * writeValue and writeField behave identically and ignore the field name, type and feature
 * arguments.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.UUID;

final class UuidWriter
        extends ObjectWriter2 {
    static final UuidWriter INSTANCE = new UuidWriter();

    @Override
    public void writeValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.n1();
        } else {
            // The cast throws ClassCastException when a non-UUID object is passed.
            jsonWriter.V1((UUID) object);
        }
    }

    @Override
    public void writeField(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.n1();
        } else {
            jsonWriter.V1((UUID) object);
        }
    }
}
