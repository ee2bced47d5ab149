/*
 * Writes float[] values: each value becomes a float[] through the optional converter or by a cast
 * and is then handed to the JSON writer. The type name [F is kept as bytes and as a 64-bit hash
 * for the U1 call, which runs when U returns true.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.function.Function;

final class ShortArrayWriter
        extends ObjectWriter2 {
    /**
     * DEFAULT has neither a converter nor a format, so it casts and never reaches M0.
     */
    static final ShortArrayWriter DEFAULT
            = new ShortArrayWriter(null, null);
    static final byte[] TYPE_NAME_BYTES
            = com.alibaba.fastjson2.b.b("[F");
    static final long TYPE_NAME_HASH
            = HashUtils.hash64("[F");
    private final DecimalFormat format;
    private final Function<Object, float[]> converter;

    public ShortArrayWriter(DecimalFormat format) {
        converter = null;
        this.format = format;
    }

    public ShortArrayWriter(
            Function<Object, float[]> converter,
            DecimalFormat format) {
        this.converter = converter;
        this.format = format;
    }

    @Override
    public void writeValue(JSONWriter jsonWriter,
                           Object object,
                           Object fieldName,
                           Type fieldType,
                           long features) {
        if (jsonWriter.U(object, fieldType)) {
            jsonWriter.U1(
                    TYPE_NAME_BYTES,
                    TYPE_NAME_HASH);
        }

        // The converter runs only on non-null input; null goes through the cast and stays null.
        float[] array = converter != null && object != null
                ? converter.apply(object)
                : (float[]) object;
        jsonWriter.L0(array);
    }

    @Override
    public void writeFormattedValue(JSONWriter jsonWriter,
                                    Object object,
                                    Object fieldName,
                                    Type fieldType,
                                    long features) {
        // Unlike writeValue, this path skips the type-name step.
        float[] array = converter != null && object != null
                ? converter.apply(object)
                : (float[]) object;
        // With a DecimalFormat the array goes to M0; without one it takes the same L0 call as
        // writeValue.
        if (format == null) {
            jsonWriter.L0(array);
        } else {
            jsonWriter.M0(
                    array,
                    format);
        }
    }
}
