/*
 * Wraps an array of reflection types as one Type, with indexed lookup, a count and a text form.
 */
package unnamed;

import java.lang.reflect.Type;

public class TypeList implements Type {
    private Type[] types;

    public Type getType (int index) {
        return types[index];
    }

    public int size() {
        return types.length;
    }

    @Override
    public String toString() {
        return com.alibaba.fastjson2.a.m(types);
    }
}
