/*
 * Function that casts a value to Integer: null gives the stored default, Boolean gives 1 or 0, any
 * Number is narrowed by intValue, and any other type throws JSONException.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.util.function.Function;

public class IntegerCaster implements Function {
    final Integer defaultValue;

    public IntegerCaster(Integer defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object apply(Object input) {
        if (input == null) {
            return defaultValue;
        }

        if (input instanceof Boolean) {
            return (Boolean) input ? 1 : 0;
        }

        if (input instanceof Number) {
            return ((Number) input).intValue();
        }

        throw new JSONException("can not cast to Integer " + input.getClass());
    }
}
