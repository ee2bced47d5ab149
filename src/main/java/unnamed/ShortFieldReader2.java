/*
 * Exposes a Short property through a getter function. getFieldValue applies the function and
 * returns the boxed result as is, so null stays null, and getFunction returns that same function
 * for reuse.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Function;

@SuppressWarnings(value = {"rawtypes", "unchecked"})
final class ShortFieldReader2<T>
        extends PrimitiveFieldWriterBase<T> {
    final Function<T, Short> shortGetter;

    ShortFieldReader2(String string, int n, long l, String string2, String string3, Field field, Method method, Function<T, Short> function) {
        super(string, n, l, string2, string3, Short.class, field, method);
        this.shortGetter = function;
    }

    @Override
    public Object getFieldValue(T object) {
        return this.shortGetter.apply(object);
    }

    @Override
    public Function getFunction() {
        return this.shortGetter;
    }
}
