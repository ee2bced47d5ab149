/*
 * Writes a long-valued property with fastjson2, reading it through the ToLongFunction given at
 * construction. getValue returns the value boxed. writeFieldValue guards the getter and writes
 * through the inherited writeLong; writeDirect passes the raw long to V0 with no guard.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.ToLongFunction;

final class LongFieldWriter<T> extends FieldWriter2<T> {
    final ToLongFunction longGetter;

    LongFieldWriter(
            String name,
            int ordinal,
            long features,
            String format,
            String label,
            Field field,
            Method method,
            ToLongFunction longGetter
    ) {
        super(name, ordinal, features, format, label, long.class, field, method);
        this.longGetter = longGetter;
    }

    @Override
    public Object getValue(T object) {
        return longGetter.applyAsLong(object);
    }

    @Override
    public boolean writeFieldValue(JSONWriter jsonWriter, T object) {
        long value;
        try {
            // A getter RuntimeException is rethrown unless jsonWriter.H() returns true; then the
            // field is skipped and false reports that nothing was written.
            value = longGetter.applyAsLong(object);
        } catch (RuntimeException error) {
            if (!jsonWriter.H()) {
                throw error;
            }
            return false;
        }

        writeLong(jsonWriter, value);
        return true;
    }

    @Override
    public void writeDirect(JSONWriter jsonWriter, T object) {
        // Getter exceptions propagate here, unlike in writeFieldValue.
        jsonWriter.V0(longGetter.applyAsLong(object));
    }
}
