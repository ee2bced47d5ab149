/*
 * Converts loosely typed values to Float and returns a fixed default for null.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.util.function.Function;

public class ToFloatFunction implements Function {
    final Float defaultValue;

    public ToFloatFunction(Float defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object apply(Object value) {
        if (value == null) {
            return this.defaultValue;
        } else if (value instanceof Boolean) {
            Boolean booleanValue = (Boolean)value;
            // true becomes 1.0 and false becomes 0.0.
            return Float.valueOf(booleanValue ? 1.0F : 0.0F);
        } else if (value instanceof Number) {
            Number number = (Number)value;
            // Any Number is narrowed with floatValue, so large longs or precise doubles may lose
            // digits.
            return number.floatValue();
        } else {
            // Strings are not parsed, so "1.5" fails here with JSONException.
            throw new JSONException("can not cast to Float " + value.getClass());
        }
    }
}
