/*
 * Static entry points that build field and object writers for serialization. The field-level and
 * object-level builders delegate to the shared ReaderProvider.INSTANCE, while the writers for
 * decimals, ints and primitive arrays are constructed directly around the caller's accessor
 * function.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public class ReaderFactory {

    static final ReaderProvider DEFAULT_PROVIDER = ReaderProvider.INSTANCE;

    public static <T, V> AbstractFieldWriter createFieldReader(String fieldName, Class<V> fieldType, Function<T, V> function) {
        return DEFAULT_PROVIDER.createFieldReader(fieldName, fieldType, function);
    }

    public static <T, V> AbstractFieldWriter createMethodReader(String fieldName, Method method) {
        // The owner class comes from the method's declaring class, and null fills the provider's
        // third argument.
        return DEFAULT_PROVIDER.createMethodReader(method.getDeclaringClass(), fieldName, null, method);
    }

    public static <T, V> AbstractFieldWriter createTypedReader(
            String fieldName,
            Type fieldType,
            Class<V> fieldClass,
            Function<T, V> function
    ) {
        return DEFAULT_PROVIDER.createTypedReader(fieldName, fieldType, fieldClass, function);
    }


    /**
     * Narrows the long result with a plain cast that keeps the low 32 bits: 4294967297L becomes 1.
     */
    private static int applyToInt(ToLongFunction function, Object object) {
        return (int) function.applyAsLong(object);
    }

    public static ObjectWriter3 createObjectWriter(Class objectClass, AbstractFieldWriter... fieldWriters) {
        return DEFAULT_PROVIDER.createObjectWriter(objectClass, fieldWriters);
    }

    public static <T> ObjectWriter3 createDecimalWriter(Function<Object, BigDecimal> function) {
        return new BigDecimalWriter(null, function);
    }


    public static <T> ObjectWriter3 createIntWriter(ToLongFunction function, BiFunction<Object, Integer, Boolean> biFunction) {
        // The ToLongFunction is adapted to a ToIntFunction through applyToInt, so values outside
        // the int range wrap around instead of failing.
        ToIntFunction intFunction = o -> applyToInt(function, o);
        return new IntWriter(intFunction, biFunction);
    }

    public static <T> ObjectWriter3 createByteArrayWriter(Function<Object, byte[]> function) {
        return new ByteArrayWriter(function);
    }

    public static <T> ObjectWriter3 createCharArrayWriter(Function<Object, char[]> function) {
        return new CharArrayWriter(function);
    }

    public static <T> ObjectWriter3 createDoubleArrayWriter(Function<Object, double[]> function) {
        return new DoubleArrayWriter(function, null);
    }

    public static <T> ObjectWriter3 createFloatArrayWriter(Function<Object, float[]> function) {
        return new FloatArrayWriter(function, null);
    }


    public static <T> ObjectWriter3 createIntArrayWriter(Function<Object, int[]> function) {
        return new IntArrayWriter(function);
    }

    public static <T> ObjectWriter3 createLongArrayWriter(Function<Object, long[]> function) {
        return new LongArrayWriter(function);
    }

    public static <T> ObjectWriter3 createShortArrayWriter(Function<Object, short[]> function) {
        return new ShortArrayWriter2(function);
    }


}
