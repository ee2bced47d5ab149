/*
 * Produces String[] values. c converts any collection into an array of the same size, keeping
 * nulls and calling toString on items that are not strings, while f and o return the reader's c2
 * result. ARRAY_TYPE_HASH is the 64-bit hash of the type name "[String".
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.util.Collection;

public final class StringArrayCodec extends ObjectReaderBase {
    static final StringArrayCodec INSTANCE = new StringArrayCodec();

    public static final long ARRAY_TYPE_HASH = HashUtil.hash64("[String");

    StringArrayCodec() {
        super(String[].class);
    }

    @Override
    public Object c(Collection list, long features) {
        // Example: [1, null, "a"] gives {"1", null, "a"}, in the collection's iteration order.
        String[] strings = new String[list.size()];
        int i = 0;
        for (Object item : list) {
            String e;
            if (item == null) {
                e = null;
            } else if (item instanceof String) {
                e = (String) item;
            } else {
                e = item.toString();
            }

            strings[i++] = e;
        }
        return strings;
    }

    @Override
    public Object f(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        return jsonReader.c2();
    }

    @Override
    public Object o(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        return jsonReader.c2();
    }
}
