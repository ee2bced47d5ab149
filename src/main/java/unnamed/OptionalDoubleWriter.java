/*
 * Singleton writer for OptionalDouble values: a null reference and an empty optional both take the
 * n1 call, and a present value passes its double to E0.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.OptionalDouble;

final class OptionalDoubleWriter
        extends ObjectWriter2 {
    static final OptionalDoubleWriter INSTANCE
            = new OptionalDoubleWriter();

    @Override
    public void writeValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.n1();
        } else {
            OptionalDouble optional = (OptionalDouble) object;
            if (!optional.isPresent()) {
                jsonWriter.n1();
            } else {
                jsonWriter.E0(optional.getAsDouble());
            }
        }
    }

    /**
     * Follows the same branches as writeValue, so the formatted path gives the same calls.
     */
    @Override
    public void writeFormattedValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.n1();
        } else {
            OptionalDouble optional = (OptionalDouble) object;
            if (!optional.isPresent()) {
                jsonWriter.n1();
            } else {
                jsonWriter.E0(optional.getAsDouble());
            }
        }
    }
}
