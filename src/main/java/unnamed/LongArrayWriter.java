/*
 * Writes a long[] as a JSON array, taking the array either from the object itself or from a
 * supplied extractor function. writeValue may emit a type name and can render the numbers as
 * strings, while writeNonNull sends each element through a user-registered Long writer when one
 * exists.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.function.Function;

final class LongArrayWriter
        extends ObjectWriter2 {
    /**
     * With no function, the object being written must itself be a long[].
     */
    static final LongArrayWriter INSTANCE = new LongArrayWriter(null);
    static final byte[] LONG_ARRAY_TYPE_BYTES;
    static final long LONG_ARRAY_TYPE_HASH;

    static {
        // [J is the JVM descriptor for long[], written as the type name when type information is
        // requested.
        LONG_ARRAY_TYPE_BYTES = com.alibaba.fastjson2.JSONB.toBytes("[J");
        LONG_ARRAY_TYPE_HASH = HashUtil.hash("[J");
    }

    private final Function<Object, long[]> valueFunction;

    public LongArrayWriter(Function<Object, long[]> valueFunction) {
        this.valueFunction = valueFunction;
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        if (jsonWriter.isWriteTypeInfo(object, fieldType)) {
            jsonWriter.writeTypeName(LONG_ARRAY_TYPE_BYTES, LONG_ARRAY_TYPE_HASH);
        }

        long[] value;
        if (valueFunction != null) {
            value = this.valueFunction.apply(object);
        } else {
            value = (long[]) object;
        }
        // With WriteNonStringValueAsString set in the given features, each element is written as a
        // JSON string instead of a number.
        if ((JSONWriter.Feature.WriteNonStringValueAsString.mask & features) != 0) {
            jsonWriter.writeString(value);
        } else {
            jsonWriter.writeInt64(value);
        }
    }

    @Override
    public void writeNonNull(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.writeNull();
            return;
        }

        // Bit 4 of the provider's mask marks a user-defined writer for Long values
        ObjectWriter3 itemWriter =
                ((jsonWriter.context.provider.userDefineMask & 4L) != 0)
                        ? jsonWriter.context.getObjectWriter(Long.class)
                        : null;

        long[] value;
        if (valueFunction != null) {
            value = valueFunction.apply(object);
        } else {
            value = (long[]) object;
        }

        // The default Long writer adds nothing over writeInt64, so only a different registered
        // writer takes the per-element path.
        if (itemWriter != null && itemWriter != ValueWriterConstants.DEFAULT_WRITER) {
            jsonWriter.startArray();
            for (int i = 0; i < value.length; i++) {
                if (i != 0) {
                    jsonWriter.writeComma();
                }

                // Each element goes to the custom writer with its index as the name argument and
                // long.class as its declared type.
                itemWriter.writeElement(jsonWriter, value[i], i, long.class, features);
            }
            jsonWriter.endArray();
            return;
        }

        // Without a custom writer the array is written as plain numbers, with no type name and no
        // string option.
        jsonWriter.writeInt64(value);
    }
}
