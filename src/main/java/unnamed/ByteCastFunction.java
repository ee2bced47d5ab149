/*
 * Converts a value to a Byte: null gives the configured default, a Boolean maps to 1 or 0, any
 * other Number is narrowed, and any other type throws JSONException.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.util.function.Function;

public class ByteCastFunction implements Function {
    final Byte defaultValue;

    public ByteCastFunction(Byte defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object apply(Object obj) {
        if (obj == null) {
            return this.defaultValue;
        }
        if (obj instanceof Boolean) {
            return Byte.valueOf(((Boolean) obj).booleanValue() ? (byte) 1 : (byte) 0);
        }
        if (!(obj instanceof Number)) {
            throw new JSONException("can not cast to Byte " + obj.getClass());
        }
        // byteValue keeps only the low eight bits, so 300 becomes 44.
        return Byte.valueOf(((Number) obj).byteValue());
    }
}
