/*
 * Serializes any value as a JSON string of its toString(), or as JSON null for a null value;
 * INSTANCE is one shared instance of this field-less class.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public class ToStringSerializer implements ObjectSerializer {

    public static final ToStringSerializer INSTANCE = new ToStringSerializer();

    @Override
    public void write(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType,
                      int features) throws IOException {
        JsonWriter3 out = serializer.out;

        if (object == null) {
            out.writeNull();
            return;
        }

        out.writeString(object.toString());
    }
}
