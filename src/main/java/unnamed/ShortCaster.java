/*
 * Converts an object to a Short for fastjson2-style casting. Null maps to the configured default,
 * a Boolean to 1 or 0 and a Number to its narrowed short, and any other type raises JSONException.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.util.function.Function;

public class ShortCaster implements Function {
    final Short defaultValue;

    public ShortCaster(Short defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object apply(Object object) {
        if (object == null) {
            return this.defaultValue;
        }

        if (object instanceof Boolean) {
            // true becomes 1 and false becomes 0.
            return (short) (((Boolean) object).booleanValue() ? 1 : 0);
        }

        if (object instanceof Number) {
            // shortValue narrows without a range check, so 70000 becomes 4464 (70000 − 65536) and
            // 3.9 becomes 3.
            return ((Number) object).shortValue();
        }

        // Strings are not parsed, so "5" reaches this line and throws.
        throw new JSONException("can not cast to Short " + object.getClass());
    }
}
