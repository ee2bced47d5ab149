/*
 * Writes a String property, read by getValue from a reflected Field, as a JSON name and value
 * pair. write merges field and writer features to decide how null and empty values are handled,
 * trims when requested, and picks one of three writer calls based on symbol and raw. writeValue
 * writes only the value: it applies trim and raw but never consults symbol or any feature.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Field;

final class StringFieldWriter<T>
        extends AbstractFieldWriter<T> {
    StringFieldWriter(
            String fieldName,
            int ordinal,
            long features,
            String format,
            String label,
            Field field) {
        super(
                fieldName,
                ordinal,
                features, format,
                null,
                label,
                String.class,
                String.class,
                field,
                null);
    }

    @Override
    public boolean write(JSONWriter jsonWriter, T object) {
        String stringValue = (String) getValue(object);

        // Feature bits from the field and from the writer are merged, so a flag set on either side
        // applies.
        long jsonFeatures = features | jsonWriter.w();

        if (stringValue == null) {
            long featuresMask = JSONWriter.Feature.WriteNulls.mask | JSONWriter.Feature.NullAsDefaultValue.mask
                    | JSONWriter.Feature.WriteNullStringAsEmpty.mask;
            // A null is dropped unless WriteNulls, NullAsDefaultValue or WriteNullStringAsEmpty is
            // set, and NotWriteDefaultValue drops it in any case; for example, WriteNulls together
            // with NotWriteDefaultValue still returns false.
            if ((featuresMask & jsonFeatures) == 0 || (JSONWriter.Feature.NotWriteDefaultValue.mask & jsonFeatures) != 0) {
                return false;
            }

            writeFieldName(jsonWriter);
            // Either default-value flag makes the writer receive an empty string instead; with
            // only WriteNulls set, the null call is made.
            if ((jsonFeatures & (JSONWriter.Feature.NullAsDefaultValue.mask
                    | JSONWriter.Feature.WriteNullStringAsEmpty.mask)) != 0) {
                jsonWriter.F1("");
            } else {
                jsonWriter.n1();
            }

            return true;
        }

        if (trim) {
            stringValue = stringValue.trim();
        }

        // Emptiness is checked after trimming, so with trim on, a value of only spaces counts as
        // empty under IgnoreEmpty.
        if (stringValue.isEmpty()
                && (jsonFeatures & JSONWriter.Feature.IgnoreEmpty.mask) != 0) {
            return false;
        }

        writeFieldName(jsonWriter);
        if (symbol
                && jsonWriter.d) {
            jsonWriter.R1(stringValue);
        } else if (raw) {
            jsonWriter.t1(stringValue);
        } else {
            jsonWriter.F1(stringValue);
        }
        return true;
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, T object) {
        // No feature checks here, so a null value always leads to the null call.
        String stringValue = (String) getValue(object);
        if (stringValue == null) {
            jsonWriter.n1();
            return;
        }

        if (trim) {
            stringValue = stringValue.trim();
        }

        if (raw) {
            jsonWriter.t1(stringValue);
        } else {
            jsonWriter.F1(stringValue);
        }
    }
}
