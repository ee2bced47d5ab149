/*
 * Serializes a value that writes itself. Null becomes a JSON null through the serializer; anything
 * else must be an ObjectWriter and is asked to write with the same field name, type and features.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class NullableObjectWriter implements ValueSerializer {

    public static NullableObjectWriter INSTANCE = new NullableObjectWriter();

    @Override
    public void write(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        ObjectWriter objectWriter = (ObjectWriter) object;

        if (objectWriter == null) {
            serializer.writeNull();
        } else {
            objectWriter.write(serializer, fieldName, fieldType, features);
        }
    }
}
