/*
 * Adapts the Codec deserialize call to the abstract deserializeAt by passing a null format and
 * zero features, so subclasses implement a single entry point.
 */
package unnamed;

import java.lang.reflect.Type;

public abstract class AbstractDeserializer
    implements Codec {

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(JsonParser2 parser, Type fieldType, Object fieldName) {
        return (T) deserializeAt(parser, fieldType, fieldName, null, 0);
    }

    public abstract <T> T deserializeAt(JsonParser2 parser, Type fieldType, Object fieldName,
                                        String format, int features);
}
