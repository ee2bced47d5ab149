/*
 * Serializes LongAdder and DoubleAdder as a JSON object with one "value" field holding the adder's
 * current sum. Any other object writes nothing.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.DoubleAdder;
import java.util.concurrent.atomic.LongAdder;

public class AdderSerializer implements ObjectSerializer {
    public static final AdderSerializer INSTANCE = new AdderSerializer();

    @Override
    public void write(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter3 writer = serializer.out;
        // For example, a LongAdder after add(3) and add(4) is written with value 7.
        if (object instanceof LongAdder) {
            LongAdder adder = (LongAdder) object;
            writer.writeLongField('{', "value", adder.longValue());
            writer.write('}');
        } else if (object instanceof DoubleAdder) {
            DoubleAdder adder = (DoubleAdder) object;
            writer.writeDoubleField('{', "value", adder.doubleValue());
            writer.write('}');
        }
    }
}
