/*
 * Writes double arrays to a JSONWriter. An optional converter function can first turn another
 * object into a double[], and an optional DecimalFormat can be applied to the values. DEFAULT has
 * neither a converter nor a format.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.function.Function;

@SuppressWarnings(value = {"rawtypes", "unchecked"})
final class DoubleArrayWriter
        extends ObjectWriter2 {
    static final DoubleArrayWriter DEFAULT;
    static final byte[] TYPE_NAME_BYTES;
    static final long TYPE_NAME_HASH;
    final DecimalFormat format;
    private final Function<Object, double[]> converter;

    public DoubleArrayWriter(DecimalFormat decimalFormat) {
        this.format = decimalFormat;
        this.converter = null;
    }

    public DoubleArrayWriter(Function<Object, double[]> function, DecimalFormat decimalFormat) {
        this.converter = function;
        this.format = decimalFormat;
    }

    @Override
    public void writeWithType(JSONWriter jSONWriter, Object object, Object object2, Type type, long l) {
        double[] dArray;
        // When the writer's U check passes for this object and type, U1 receives the precomputed
        // bytes and hash of "[D", the JVM name of double[], before the array is written.
        if (jSONWriter.U(object, type)) {
            jSONWriter.U1(TYPE_NAME_BYTES, TYPE_NAME_HASH);
        }
        // A null object skips the converter and stays null after the cast; writeWithType never
        // uses format.
        dArray = this.converter != null && object != null ? this.converter.apply(object) : (double[]) object;
        jSONWriter.G0(dArray);
    }

    @Override
    public void write(JSONWriter jSONWriter, Object object, Object object2, Type type, long l) {
        double[] dArray;
        dArray = this.converter != null && object != null ? this.converter.apply(object) : (double[]) object;
        // Without a format the array is passed to G0; with one, H0 receives both the array and the
        // format.
        if (this.format == null) {
            jSONWriter.G0(dArray);
        } else {
            jSONWriter.H0(dArray, this.format);
        }
    }

    static {
        DEFAULT = new DoubleArrayWriter(null);
        TYPE_NAME_BYTES = com.alibaba.fastjson2.b.b("[D");
        TYPE_NAME_HASH = HashUtil.hash("[D");
    }
}
