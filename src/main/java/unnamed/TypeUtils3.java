/*
 * Reflection helpers that test for primitive classes and map each primitive class, including void,
 * to its wrapper.
 */
package unnamed;

import java.lang.reflect.Type;

// Class with utils methods
public final class TypeUtils3 {

    public static boolean isPrimitiveClass(final Type type) {
        // Only a plain Class can be primitive, so parameterized or other Type forms give false.
        return type instanceof Class<?> && ((Class<?>) type).isPrimitive();
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> toWrapperClass(final Class<T> clazz) {
        if (clazz == int.class) {
            return (Class<T>) Integer.class;
        } else if (clazz == float.class) {
            return (Class<T>) Float.class;
        } else if (clazz == byte.class) {
            return (Class<T>) Byte.class;
        } else if (clazz == double.class) {
            return (Class<T>) Double.class;
        } else if (clazz == long.class) {
            return (Class<T>) Long.class;
        } else if (clazz == char.class) {
            return (Class<T>) Character.class;
        } else if (clazz == boolean.class) {
            return (Class<T>) Boolean.class;
        } else if (clazz == short.class) {
            return (Class<T>) Short.class;
        } else if (clazz == void.class) {
            return (Class<T>) Void.class;
        }
        // Non-primitive classes come back unchanged: String.class returns String.class, while
        // int.class returns Integer.class above.
        return clazz;
    }
}
