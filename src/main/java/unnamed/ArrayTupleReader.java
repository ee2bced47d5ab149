/*
 * Reads a JSON or JSONB array into an Object[] tuple whose slot i is parsed as the i-th type taken
 * from a TypeList. Element readers are looked up lazily per position and cached in readers, so
 * each position resolves its reader once per instance. readObject handles text input and hands
 * binary input to readJSONBObject. A reference element either points at the tuple itself or
 * becomes a JSONPath resolve task that fills the slot later, leaving null there meanwhile.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONPath;
import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.util.Collection;

final class ArrayTupleReader
        implements ObjectReader {
    /**
     * Element types in TypeList order; the length fixes the size of every tuple this reader
     * creates.
     */
    final Type[] types;
    /**
     * Parallel to types and filled on demand by getElementReader.
     */
    final ObjectReader[] readers;

    ArrayTupleReader(TypeList typeList) {
        Type[] types = new Type[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            types[i] = typeList.getType(i);
        }
        this.types = types;
        this.readers = new ObjectReader[types.length];
    }

    @Override
    public Object createInstance(Collection collection, long features) {
        // The collection argument is ignored; the result is an empty tuple sized to the type list.
        return new Object[this.types.length];
    }

    @Override
    public Object readObject(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        if (jsonReader.jsonb) {
            return this.readJSONBObject(jsonReader, fieldType, fieldName, 0L);
        }
        if (jsonReader.nextIfNull()) {
            return null;
        }
        Object[] object = new Object[this.types.length];
        // Anything other than null or an array start is rejected here.
        if (!jsonReader.nextIfArrayStart()) {
            throw new JSONException(jsonReader.info("TODO"));
        }
        int index = 0;
        while (!jsonReader.nextIfArrayEnd()) {
            Object item;
            if (jsonReader.isReference()) {
                String str = jsonReader.readReference();
                // ".." refers to the array being read
                if ("..".equals(str)) {
                    item = object;
                } else {
                    JSONPath jsonPath = JSONPath.of(str);
                    jsonReader.addResolveTask(object, index, jsonPath);
                    item = null;
                }
            } else {
                ObjectReader reader = this.getElementReader(jsonReader, index);
                item = reader.readObject(jsonReader, this.types[index], Integer.valueOf(index), features);
            }
            object[index] = item;
            // The comma after each element is consumed so the next loop test sees either another
            // value or the closing bracket.
            jsonReader.nextIfComma();
            ++index;
        }
        jsonReader.nextIfComma();
        return object;
    }

    /**
     * Caches the reader for a position on first use; a later call for the same index reuses it
     * without asking the JSONReader again.
     */
    ObjectReader getElementReader(JSONReader jsonReader, int index) {
        ObjectReader elementReader = this.readers[index];
        if (elementReader == null) {
            elementReader = jsonReader.getObjectReader(this.types[index]);
            this.readers[index] = elementReader;
        }
        return elementReader;
    }

    @Override
    public Object readJSONBObject(JSONReader jsonReader, Type fieldType, Object fieldName, long l) {
        // The binary header gives the element count up front, and -1 marks a null value.
        int entryCnt = jsonReader.startArray();
        if (entryCnt == -1) {
            return null;
        }
        Object[] array = new Object[this.types.length];
        int i = 0;
        while (i < entryCnt) {
            Object item;
            if (jsonReader.isReference()) {
                String itemStr = jsonReader.readReference();
                if ("..".equals(itemStr)) {
                    item = array;
                } else {
                    JSONPath itemPath = JSONPath.of(itemStr);
                    jsonReader.addResolveTask(array, i, itemPath);
                    item = null;
                }
            } else {
                ObjectReader itemReader = getElementReader(jsonReader, i);
                // The position is passed as the field name, autoboxed to an Integer.
                item = itemReader.readObject(jsonReader, types[i], i, l);
            }
            array[i] = item;
            i++;
        }
        return array;
    }
}
