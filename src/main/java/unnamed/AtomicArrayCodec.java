/*
 * Serializes and deserializes Java atomic numbers and atomic int and long arrays for a
 * fastjson-style JSON pipeline. write emits scalars for AtomicInteger, AtomicLong and
 * AtomicBoolean and bracketed lists for the array types. read parses a JSON array and copies it
 * into an AtomicIntegerArray or AtomicLongArray, chosen by the requested type. The shared INSTANCE
 * holds no state.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public class AtomicArrayCodec implements ValueSerializer, Codec {
    public final static AtomicArrayCodec INSTANCE = new AtomicArrayCodec();

    @Override
    public void write(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JsonWriter3 out = serializer.out;

        if (object instanceof AtomicInteger) {
            out.writeInt(((AtomicInteger) object).get());
            return;
        }

        if (object instanceof AtomicLong) {
            out.writeLong(((AtomicLong) object).get());
            return;
        }

        if (object instanceof AtomicBoolean) {
            out.append(((AtomicBoolean) object).get() ? "true" : "false");
            return;
        }

        // The scalar checks run first, and null is handled here by passing the
        // WriteNullListAsEmpty feature to writeNull.
        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullListAsEmpty);
            return;
        }

        if (object instanceof AtomicIntegerArray) {
            AtomicIntegerArray array = (AtomicIntegerArray) object;
            int len = array.length();
            // Elements are comma-separated, with a comma before each element but the first: values
            // 1, 2, 3 give [1,2,3], and a zero-length array gives [].
            out.write('[');
            for (int i = 0; i < len; ++i) {
                int val = array.get(i);
                if (i != 0) {
                    out.write(',');
                }
                out.writeInt(val);
            }
            out.write(']');
        } else {
            AtomicLongArray array = (AtomicLongArray) object;
            int len = array.length();
            out.write('[');
            for (int i = 0; i < len; ++i) {
                long val = array.get(i);
                if (i != 0) {
                    out.write(',');
                }
                out.writeLong(val);
            }
            out.write(']');
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T read(JsonParser2 parser, Type type, Object fieldName) {
        // When the current token code is 8, the lexer is advanced with code 16 and null is
        // returned instead of parsing an array.
        if (parser.lexer.token() == 8) {
            parser.lexer.nextToken(16);
            return null;
        }

        JSONArray array = new JSONArray();
        parser.parseArray(array);

        // Only an exact AtomicIntegerArray type builds an int array. Any other type yields an
        // AtomicLongArray of the same length, so [5,7] becomes a two-slot array holding 5 and 7.
        if (type == AtomicIntegerArray.class) {
            AtomicIntegerArray atomicArray = new AtomicIntegerArray(array.size());
            for (int i = 0; i < array.size(); ++i) {
                atomicArray.set(i, array.getInteger(i));
            }

            return (T) atomicArray;
        } else {
            AtomicLongArray atomicArray = new AtomicLongArray(array.size());
            for (int i = 0; i < array.size(); ++i) {
                atomicArray.set(i, array.getLong(i));
            }

            return (T) atomicArray;
        }
    }

    /**
     * Reports token code 14 as the one this codec expects to start its value.
     */
    @Override
    public int getMatchToken() {
        return 14;
    }
}
