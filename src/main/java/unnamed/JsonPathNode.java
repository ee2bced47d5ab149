/*
 * Represents one position in a JSON tree as a link to its parent container plus the key within it,
 * so a chain of nodes spells out a path from the root.
 */
package unnamed;

import java.lang.reflect.Type;

public class JsonPathNode {
    /**
     * 父节点，也就是表达当前key所在的上级容器对象，
     * 可能是一个数组，也可能是一个对象。
     */
    public final JsonPathNode parent;
    /**
     * 当前节点在上级容器中的key，数组下标或字段名。
     */
    public final Object key;

    /**
     * 当前key的值。
     */
    public Object value;

    public JsonPathNode(JsonPathNode parent, Object value, Object key) {
        this.parent = parent;
        this.value = value;
        this.key = key;
        // The root has depth 0, and each child is one deeper than its parent.
        this.depth = parent == null ? 0 : parent.depth + 1;
    }

    public final int depth;

    private transient String string;

    /**
     * Builds the path once and caches it. An Integer key renders as [i] and any other key as .key,
     * so root, then "items", then 2 gives $.items[2].
     */
    public String toString() {
        if (string == null) {
            if (parent == null) {
                string = "$";
            } else {
                if (key instanceof Integer) {
                    string = parent.toString() + "[" + key + "]";
                } else {
                    string = parent.toString() + "." + key;
                }
            }
        }
        return string;
    }

    /**
     * 当前节点的类型。
     */
    public Type type;
}
