/*
 * Serializes a Date property to JSON, pulling the value through a stored accessor function and
 * passing its epoch milliseconds to the inherited date writers. write emits the field name and
 * value and returns whether anything was written. writeValue emits only the value. A null date is
 * skipped in write unless WriteNulls is enabled, and always takes the writer's null call in
 * writeValue.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.function.Function;

final class DateFieldWriter<T>
        extends TypedFieldWriter<T> {
    final Function<T, Date> dateFunction;

    DateFieldWriter(
            String fieldName,
            int ordinal,
            long features,
            String format,
            String label,
            Field field,
            Method method,
            Function<T, Date> function) {
        super(fieldName, ordinal, features, format, label, Date.class, Date.class, field, method);
        dateFunction = function;
    }

    @Override
    public Object getValue(T object) {
        return dateFunction.apply(object);
    }

    @Override
    public Function getFunction() {
        return dateFunction;
    }

    @Override
    public boolean write(JSONWriter jsonWriter, T object) {
        Date date = dateFunction.apply(object);
        if (date == null) {
            // Field-level and writer-level feature bits are OR-ed, so WriteNulls set on either
            // side forces a null entry; returning false tells the caller that no field was
            // emitted.
            if (((features | jsonWriter.w()) & JSONWriter.Feature.WriteNulls.mask) == 0) {
                return false;
            }

            writeFieldName(jsonWriter);
            jsonWriter.n1();
            return true;
        }

        long timeMillis = date.getTime();
        writeDateField(jsonWriter, timeMillis);
        return true;
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, T object) {
        Date date = dateFunction.apply(object);
        if (date == null) {
            jsonWriter.n1();
            return;
        }

        long timeMillis = date.getTime();
        writeDateValue(jsonWriter, false, timeMillis);
    }
}
