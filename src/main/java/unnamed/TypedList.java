/*
 * Holds a mutable list of items together with a type name that stays null unless the constructor
 * or the setter sets it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TypedList {
    private final List<Object> items = new ArrayList<>();
    private String typeName;

    public TypedList() {
    }

    public TypedList(String typeName) {
        this.typeName = typeName;
    }

    public void add(Object item) {
        items.add(item);
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Returns the backing list itself, so changes made through it change this object.
     */
    public List<Object> getItems() {
        return items;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return com.alibaba.fastjson2.a.m(this);
    }
}
