/*
 * Reads an OptionalInt through jsonReader.j1(), the same way on the text and JSONB paths.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.util.OptionalInt;

final class OptionalIntReader extends ObjectReaderBase {
    static final OptionalIntReader INSTANCE = new OptionalIntReader();
    public OptionalIntReader() {
        super(OptionalInt.class);
    }

    @Override
    public Object readObject(JSONReader jsonReader, Type type, Object fieldName, long features) {
        Integer o = jsonReader.j1();
        // A null Integer becomes OptionalInt.empty(). Any other value is unboxed into
        // OptionalInt.of, so 7 gives OptionalInt[7].
        if (o == null) {
            return OptionalInt.empty();
        }

        return OptionalInt.of(o);
    }

    @Override
    public Object readJSONBObject(JSONReader jsonReader, Type type, Object fieldName, long features) {
        Integer o = jsonReader.j1();
        if (o == null) {
            return OptionalInt.empty();
        }

        return OptionalInt.of(o);
    }
}
