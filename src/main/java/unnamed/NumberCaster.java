/*
 * Maps null to the configured default and Boolean to the Integer 1 or 0, passes any Number through
 * unchanged, and throws JSONException naming the class of anything else.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.util.function.Function;

public final class NumberCaster implements Function {
    final Number defaultNumber;

    public NumberCaster(Number defaultNumber) {
        this.defaultNumber = defaultNumber;
    }

    @Override
    public Object apply(Object input) {
        if (input == null) {
            return defaultNumber;
        }

        if (input instanceof Boolean) {
            return ((Boolean) input) ? 1 : 0;
        }

        if (input instanceof Number) {
            return input;
        }

        throw new JSONException("can not cast to Number " + input.getClass());
    }
}
