/*
 * Serializes Integer[] arrays with the same element handling on both paths. Null items go through
 * n1, and other items are written as ints or, with WriteNonStringValueAsString, through C1. The
 * typed path may prefix the "[Integer" type name and passes the length up front. The plain path
 * brackets the elements and separates them.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;

final class IntegerArrayWriter
        extends PrimitiveObjectWriter {
    static final IntegerArrayWriter instance = new IntegerArrayWriter();

    static final byte[] typeNameBytes = com.alibaba.fastjson2.b.b("[Integer");

    /**
     * The hash of the type name is computed once at class load and passed along with the name
     * bytes.
     */
    static final long typeNameHash = HashUtil.hashCode64("[Integer");

    @Override
    public void writeWithType(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            jsonWriter.n1();
            return;
        }

        if (jsonWriter.U(object, fieldType)) {
            jsonWriter.U1(typeNameBytes, typeNameHash);
        }

        // Only the call's features are checked for this flag, not any writer-level settings.
        boolean writeNonStringValueAsString = (features & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0;
        Integer[] ints = (Integer[]) object;
        // The length is passed before any element, so this loop makes no separator calls, unlike
        // the one in write.
        jsonWriter.h0(ints.length);
        for (int i = 0; i < ints.length; i++) {
            Integer item = ints[i];
            if (item == null) {
                jsonWriter.n1();
            } else {
                // Unboxing happens only after the null check, so null entries cannot throw here.
                int intItem = item;
                if (writeNonStringValueAsString) {
                    jsonWriter.C1(intItem);
                } else {
                    jsonWriter.R0(intItem);
                }
            }
        }
    }

    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        if (object == null) {
            // If either NullAsDefaultValue or WriteNullListAsEmpty is enabled, a null array goes
            // through the same g0 and s calls as an empty array; otherwise it goes through n1.
            if (jsonWriter.F(JSONWriter.Feature.NullAsDefaultValue.mask | JSONWriter.Feature.WriteNullListAsEmpty.mask)) {
                jsonWriter.g0();
                jsonWriter.s();
            } else {
                jsonWriter.n1();
            }
            return;
        }

        boolean writeNonStringValueAsString = (features & JSONWriter.Feature.WriteNonStringValueAsString.mask) != 0;
        Integer[] ints = (Integer[]) object;
        jsonWriter.g0();
        for (int i = 0; i < ints.length; i++) {
            // x0 is called before every element except the first, so three items get two calls.
            if (i != 0) {
                jsonWriter.x0();
            }
            Integer item = ints[i];
            if (item == null) {
                jsonWriter.n1();
            } else {
                int intItem = item;
                if (writeNonStringValueAsString) {
                    jsonWriter.C1(intItem);
                } else {
                    jsonWriter.R0(intItem);
                }
            }
        }
        jsonWriter.s();
    }
}
