/*
 * Builds a value that is either a single element or an ArrayList of elements. append returns the
 * element alone when there is nothing yet, adds to an existing ArrayList in place, and otherwise
 * wraps both values in a new list.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectListUtils<E> {
    /**
     * bits 最低位为1时以 null 代替 defaultArg
     *
     * @param defaultArg 参数
     * @param bits 默认参数标志位
     * @param defaultConstructorMark 默认参数标记
     * @return 处理后的参数
     */
    public static Object identityDefault(Object defaultArg,
            int bits, DefaultMarker defaultConstructorMark) {
        // Only bit 0 of bits is tested; other bits leave the argument unchanged.
        if ((bits & 1) != 0) {
            defaultArg = null;
        }
        return identity(defaultArg);
    }

    public static <E> Object identity(Object element) {
        return element;
    }

    public static final Object append(Object cons, Object element) {
        if (cons == null) {
            return identity(element);
        }
        // If the first element appended was itself an ArrayList, later appends add into that same
        // list.
        if (cons instanceof ArrayList) {
            ((ArrayList) cons).add(element);
            return identity(cons);
        } else {
            ArrayList<Object> arrayList = new ArrayList<Object>(4);
            arrayList.add(cons);
            arrayList.add(element);
            return identity(arrayList);
        }
    }
}
