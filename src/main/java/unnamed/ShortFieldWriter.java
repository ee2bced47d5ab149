/*
 * Writes a short field whose value is computed by a ToShortFunction from the owning object.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class ShortFieldWriter
        extends PrimitiveFieldWriterBase {
    final ToShortFunction converter;

    ShortFieldWriter(
            String fileName,
            int ordinal,
            long features,
            String format,
            String label,
            Field field,
            Method method,
            ToShortFunction function
    ) {
        super(
                fileName,
                ordinal,
                features,
                format,
                label,
                short.class,
                field,
                method
        );

        this.converter = function;
    }

    @Override
    public Object convert(Object object) {
        return this.converter.applyAsShort(object);
    }

    /**
     * A RuntimeException from the converter is rethrown unless jsonWriter.H() returns true; in
     * that case nothing is written and false is returned.
     */
    @Override
    public boolean writeShortField(JSONWriter jsonWriter, Object object) {
        short value;
        try {
            value = this.converter.applyAsShort(object);
        } catch (RuntimeException e) {
            if (!jsonWriter.H()) {
                throw e;
            }
            return false;
        }

        // True is returned only after the value has been passed to writeFieldValue.
        this.writeFieldValue(jsonWriter, value);
        return true;
    }

    @Override
    public void writeShortValue(JSONWriter jsonWriter, Object object) {
        // Converter failures are not caught here, unlike in writeShortField.
        short value = this.converter.applyAsShort(object);

        jsonWriter.R0(value);
    }
}
