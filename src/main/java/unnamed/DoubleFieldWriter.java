/*
 * Serializes one Double-typed object field through a fastjson2 JSONWriter. getValue reads the
 * field from the owning object, either by raw memory offset or by reflection. writeField and
 * writeFieldValue both build on getValue: writeField writes the name and value and decides whether
 * a null field is skipped, while writeFieldValue writes only the value.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

class DoubleFieldWriter<T> extends AbstractFieldWriter<T> {

    protected DoubleFieldWriter(String name, int ordinal, long features, String format, String label, Field field) {
        super(name, ordinal, features, format, null, label, Double.class, Double.class, field, null);
    }

    @Override
    public Object getValue(Object object) {
        try {
            if (object == null) {
                throw new JSONException("field.get error, " + fieldName);
            }

            // Offset-based access is used only when an offset was resolved and the field class is
            // not primitive, since getObject returns a reference; otherwise reflection reads the
            // field.
            if (fieldOffset != -1 && !fieldClass.isPrimitive()) {
                return UnsafeUtils.UNSAFE.getObject(object, fieldOffset);
            } else {
                return field.get(object);
            }
        } catch (IllegalArgumentException | IllegalAccessException e) {
            throw new JSONException("field.get error, " + fieldName, e);
        }
    }

    @Override
    public boolean writeField(JSONWriter jsonWriter, T object) {
        Double value = (Double) getValue(object);

        // A null is dropped, and false is returned to say nothing was written, unless the
        // effective features enable WriteNulls and leave NotWriteDefaultValue off; in that case
        // the name is written and o1 is called.
        if (value == null) {
            long features = jsonWriter.getFeatures(this.features);
            if ((features & JSONWriter.Feature.WriteNulls.mask) == 0
                    || (features & JSONWriter.Feature.NotWriteDefaultValue.mask) != 0
            ) {
                return false;
            }

            writeName(jsonWriter);
            jsonWriter.o1();
        } else {
            writeName(jsonWriter);
            double doubleValue = value;

            // A configured DecimalFormat controls the number text; without one the writer's
            // default double output is used.
            DecimalFormat format = this.decimalFormat;
            if (format != null) {
                jsonWriter.writeDouble(doubleValue, format);
            } else {
                jsonWriter.writeDouble(doubleValue);
            }
        }
        return true;
    }

    @Override
    public void writeFieldValue(JSONWriter jsonWriter, T object) {
        Double value = (Double) getValue(object);

        if (value == null) {
            jsonWriter.o1();
        } else {
            double doubleValue = value;

            DecimalFormat format = this.decimalFormat;
            if (format != null) {
                jsonWriter.writeDouble(doubleValue, format);
            } else {
                jsonWriter.writeDouble(doubleValue);
            }
        }
    }
}
