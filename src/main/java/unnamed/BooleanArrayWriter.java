/*
 * Writes boolean arrays as JSON, optionally turning the input into a boolean[] first through a
 * supplied function. INSTANCE has no converter, so it expects the object to be a boolean[]
 * already.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.util.function.Function;

class BooleanArrayWriter
        extends ObjectWriter2 {
    static final BooleanArrayWriter INSTANCE = new BooleanArrayWriter(null);
    /**
     * "[Z" is the JVM descriptor for boolean[]; it is kept as bytes plus a precomputed hash for
     * writing type info.
     */
    static final byte[] TYPE_NAME_BYTES = com.alibaba.fastjson2.b.b("[Z");
    static final long TYPE_HASH = HashUtil.hash("[Z");

    private final Function<Object, boolean[]> converter;

    public BooleanArrayWriter(Function<Object, boolean[]> converter) {
        this.converter = converter;
    }

    @Override
    public void writeWithType(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        // When this check on the object, type and features passes, the boolean[] type name and
        // hash are written ahead of the array.
        if (jsonWriter.V(object, fieldType, features)) {
            jsonWriter.U1(TYPE_NAME_BYTES, TYPE_HASH);
        }
        Function<Object, boolean[]> converter = this.converter;
        boolean[] array;
        // A null object skips the converter and is written as a null array, as is any object when
        // no converter is set.
        if (converter == null || object == null) {
            array = (boolean[]) object;
        } else {
            array = converter.apply(object);
        }
        jsonWriter.t0(array);
    }

    @Override
    public void writeValue(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        Function<Object, boolean[]> converter = this.converter;
        boolean[] array;
        if (converter == null || object == null) {
            array = (boolean[]) object;
        } else {
            array = converter.apply(object);
        }
        jsonWriter.t0(array);
    }
}
