/*
 * Serializes an AtomicReference by unwrapping it and writing its current contents as JSON. Both
 * write paths behave the same: a null reference or a reference holding null gives JSON null, and
 * anything else goes to the writer's generic writeAny dispatch.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicReference;

final class AtomicReferenceWriter
        extends ObjectWriter2 {
    static final AtomicReferenceWriter NULL_INSTANCE = new AtomicReferenceWriter(null);

    final Class valueType;

    public AtomicReferenceWriter(Class valueType) {
        this.valueType = valueType;
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        AtomicReference reference = (AtomicReference) object;
        // get() reads the reference once, so a concurrent set after this point does not change
        // what is written.
        Object value = reference.get();
        if (value == null) {
            jsonWriter.writeNull();
            return;
        }
        jsonWriter.writeAny(value);
    }

    @Override
    public void writeNonNull(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        AtomicReference reference = (AtomicReference) object;
        Object value = reference.get();
        if (value == null) {
            jsonWriter.writeNull();
            return;
        }
        jsonWriter.writeAny(value);
    }
}
