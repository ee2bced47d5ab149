/*
 * Exposes static array helpers that hold no logic of their own: the insert, copy-range and fill
 * methods forward unchanged to JvmArrayUtils, and the list, size and element accessors forward to
 * BaseArrayUtils. Every argument and return value passes straight through, so bounds checks, null
 * handling and whether a result shares storage with its input are decided by those two classes.
 * The class-level suppression lets the raw List returns compile without warnings.
 */
package unnamed;

import java.util.List;

/**
 * 数组工具类的包装类。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ArrayUtils2 extends BaseArrayUtils {

    public static List asList(Object[] values) {
        return JvmArrayUtils.asList(values);
    }

    // The position and the two length arguments are passed through untouched, so what a position
    // beyond sourceLength or a negative length does depends entirely on JvmArrayUtils.insertBytes.
    public static byte[] insertBytes(byte[] source, byte[] insertion, int position, int sourceLength,
        int insertionLength) {
        return JvmArrayUtils.insertBytes(source, insertion, position, sourceLength, insertionLength);
    }

    public static Object[] insertObjects(Object[] item, Object[] insertion, int position, int sourceLength,
        int insertionLength) {
        return JvmArrayUtils.insertObjects(item, insertion, position, sourceLength, insertionLength);
    }

    public static byte[] insertBytesWithValue(byte[] source, byte[] insertion, int position, int sourceLength,
        int insertionLength, int length, Object value) {
        return JvmArrayUtils.insertBytesWithValue(source, insertion, position, sourceLength, insertionLength, length,
            value);
    }

    public static Object[] insertObjectsWithValue(Object[] item, Object[] insertion, int position, int sourceLength,
        int insertionLength, int length, Object value) {
        return JvmArrayUtils.insertObjectsWithValue(item, insertion, position, sourceLength, insertionLength, length,
            value);
    }

    public static byte[] copyOfRangeBytes(byte[] source, int from, int to) {
        return JvmArrayUtils.copyOfRangeBytes(source, from, to);
    }

    public static Object[] copyOfRangeObjects(Object[] value, int from, int to) {
        return JvmArrayUtils.copyOfRangeObjects(value, from, to);
    }

    // Unlike fillObjects below, the fill value comes last here, after the index pair; callers
    // switching between the two must reorder their arguments.
    public static void fillInts(int[] a, int fromIndex, int toIndex, int vaue) {
        JvmArrayUtils.fillInts(a, fromIndex, toIndex, vaue);
    }

    public static void fillObjects(Object[] a, Object value, int fromIndex, int toIndex) {
        JvmArrayUtils.fillObjects(a, value, fromIndex, toIndex);
    }

    public static void fillIntRange(int[] a, int fromIndex, int toIndex, int valueIndex, int valueFromIndex,
        Object valueTo) {
        JvmArrayUtils.fillIntRange(a, fromIndex, toIndex, valueIndex, valueFromIndex, valueTo);
    }

    public static void fillObjectRange(Object[] a, Object value, int fromIndex, int toIndex, int valueFromIndex,
        Object valueTo) {
        JvmArrayUtils.fillObjectRange(a, value, fromIndex, toIndex, valueFromIndex, valueTo);
    }

    // The target class is named explicitly because this class extends BaseArrayUtils and declares
    // a method with the same signature; an unqualified call here would resolve to this method and
    // recurse without end.
    public static List toList(Object[] object) {
        return BaseArrayUtils.toList(object);
    }

    public static int size(Object[] object) {
        return BaseArrayUtils.size(object);
    }

    public static Object getAt(Object[] object, int index) {
        return BaseArrayUtils.getAt(object, index);
    }

    public static char firstChar(char[] array) {
        return BaseArrayUtils.firstChar(array);
    }

    public static Object firstElement(Object[] array) {
        return BaseArrayUtils.firstElement(array);
    }

    public static List toArrayList(Object[] array) {
        return BaseArrayUtils.toArrayList(array);
    }

    public static List toLinkedList(Object[] array) {
        return BaseArrayUtils.toLinkedList(array);
    }
}
