/*
 * Writes any Java primitive array as JSON through the writer held by the JsonWriter2 argument,
 * choosing the format from the array's runtime type. int, short, long, boolean, float and double
 * arrays become bracketed, comma-separated lists. byte arrays go to writeByteArray. Anything else
 * is cast to char[] and written as a string. The class has no instance fields, so the single
 * static instance can serve every call.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class PrimitiveArraySerializer implements ObjectSerializer {

    public static PrimitiveArraySerializer instance = new PrimitiveArraySerializer();

    @Override
    public final void write(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter3 out = serializer.out;
        // A null array is passed to writeNullWithFeature with WriteNullListAsEmpty, and nothing
        // else is written.
        if (object == null) {
            out.writeNullWithFeature(SerializerFeature.WriteNullListAsEmpty);
            return;
        }

        if (object instanceof int[]) {
            int[] array = (int[]) object;
            out.write('[');
            for (int i = 0; i < array.length; ++i) {
                // A comma precedes every element except the first, so an empty array gives [] and
                // {1, 2} gives [1,2].
                if (i != 0) {
                    out.write(',');
                }
                out.writeInt(array[i]);
            }
            out.write(']');
            return;
        }

        if (object instanceof short[]) {
            short[] array = (short[]) object;
            out.write('[');
            for (int i = 0; i < array.length; ++i) {
                if (i != 0) {
                    out.write(',');
                }
                // Short values widen to int and use the same integer writer.
                out.writeInt(array[i]);
            }
            out.write(']');
            return;
        }

        if (object instanceof long[]) {
            long[] array = (long[]) object;
            out.write('[');
            for (int i = 0; i < array.length; ++i) {
                if (i != 0) {
                    out.write(',');
                }
                out.writeLong(array[i]);
            }
            out.write(']');
            return;
        }

        if (object instanceof boolean[]) {
            boolean[] array = (boolean[]) object;
            out.write('[');
            for (int i = 0; i < array.length; ++i) {
                if (i != 0) {
                    out.write(',');
                }
                out.writeBoolean(array[i]);
            }
            out.write(']');
            return;
        }

        if (object instanceof float[]) {
            float[] array = (float[]) object;
            out.write('[');
            for (int i = 0; i < array.length; ++i) {
                if (i != 0) {
                    out.write(',');
                }
                final float value = array[i];
                // NaN has no JSON number form, so it is written as null. Infinities are not
                // special-cased and go through Float.toString.
                if (Float.isNaN(value)) {
                    out.writeNull();
                } else {
                    // Float.toString keeps float precision, so 0.1f prints as 0.1 rather than the
                    // longer double expansion.
                    String floatText = Float.toString(value);
                    out.append(floatText);
                }
            }
            out.write(']');
            return;
        }

        if (object instanceof double[]) {
            double[] array = (double[]) object;
            out.write('[');
            for (int i = 0; i < array.length; ++i) {
                if (i != 0) {
                    out.write(',');
                }

                double value = array[i];
                if (Double.isNaN(value)) {
                    out.writeNull();
                } else {
                    String doubleText = Double.toString(value);
                    out.append(doubleText);
                }
            }
            out.write(']');
            return;
        }

        if (object instanceof byte[]) {
            byte[] bytes = (byte[]) object;
            // Byte arrays are not listed element by element; their output form is left entirely to
            // writeByteArray.
            out.writeByteArray(bytes);
            return;
        }

        // char[]
        char[] chars = (char[]) object;
        // Reached for every type not matched above. An object that is not a char[] fails at the
        // preceding cast with ClassCastException.
        out.writeString(chars);
    }
}
