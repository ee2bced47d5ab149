/*
 * Produces a new array instance for a JSON value through the factory given at construction; both
 * read paths behave the same, returning null when u0() holds and otherwise an array whose length
 * comes from k1().
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.util.function.IntFunction;

public final class ArrayReader<T>
        extends ObjectReaderBase<T> {
    final IntFunction<T> arrayFactory;

    public ArrayReader(Class<T> objectType, IntFunction arrayFactory) {
        super(objectType);
        this.arrayFactory = arrayFactory;
    }

    @Override
    public T deserialize(JSONReader jsonReader, Type type, Object fieldName, long features) {
        if (jsonReader.u0()) {
            return null;
        }
        int size = jsonReader.k1();
        // The factory's array is returned as created; no element values are read into it here.
        T array = arrayFactory.apply(size);
        return array;
    }

    @Override
    public T deserializeRaw(JSONReader jsonReader, Type type, Object fieldName, long features) {
        if (jsonReader.u0()) {
            return null;
        }
        int size = jsonReader.k1();
        T array = arrayFactory.apply(size);
        return array;
    }
}
