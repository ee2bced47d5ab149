/*
 * Callback that writes one object to a JsonWriter2, given its declared type and feature flags.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ObjectWriter {
    void write(JsonWriter2 writer, Object object, Type fieldType, int features) throws IOException;
}
