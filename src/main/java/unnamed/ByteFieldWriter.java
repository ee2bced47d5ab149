/*
 * Writes one byte-typed property to JSON: the ValueConverter turns the owning object into a byte,
 * and writeFieldValue and writeValue differ only in how they treat a failing conversion.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class ByteFieldWriter extends FieldWriterBase {

    final ValueConverter converter;

    ByteFieldWriter(
            String fieldName,
            int ordinal,
            long features,
            String format,
            String label,
            Field field,
            Method method,
            ValueConverter converter
    ) {
        // byte.class is fixed as the field class, whatever field or method is passed in.
        super(fieldName, ordinal, features, format, label, byte.class, field, method);
        this.converter = converter;
    }

    @Override
    public Object getValue(Object object) {
        return converter.convert(object);
    }

    @Override
    public boolean writeFieldValue(JSONWriter writer, Object object) {
        byte value;

        // A runtime failure in the converter is rethrown only when writer.H() is false; otherwise
        // nothing is written and false is returned.
        try {
            value = converter.convert(object);
        } catch (RuntimeException ex) {
            if (!writer.H()) {
                throw ex;
            } else {
                return false;
            }
        }

        writeByteValue(writer, value);
        return true;
    }

    @Override
    public void writeValue(JSONWriter writer, Object object) {
        // Unlike writeFieldValue, a converter exception here always propagates to the caller.
        writer.R0(converter.convert(object));
    }
}
