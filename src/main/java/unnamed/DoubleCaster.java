/*
 * Converts a loosely typed value to Double for JSON handling. Null and empty strings give the
 * configured default, booleans give 1.0 or 0.0, and numbers and numeric strings are parsed. Lists
 * become a JSONArray converted element by element, and any other type raises JSONException.
 */
package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;

import java.util.List;
import java.util.function.Function;

public class DoubleCaster
        implements Function {
    final Double defaultValue;

    public DoubleCaster(Double defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object apply(Object f1) {
        Object f = f1;
        if (f == null) {
            return defaultValue;
        }

        if (f instanceof Boolean) {
            return ((Boolean) f) ? (double) 1 : (double) 0;
        }

        if (f instanceof Number) {
            return ((Number) f).doubleValue();
        }

        if (f instanceof String) {
            String str = (String) f;
            if (str.isEmpty()) {
                return defaultValue;
            }
            // A non-numeric string such as "abc" throws NumberFormatException, while "1e3" gives
            // 1000.0.
            return (double) Double.parseDouble(str);
        }

        if (f instanceof List) {
            List<?> list = (List<?>) f;
            JSONArray array = new JSONArray(list.size());
            for (int i = 0; i < list.size(); ++i) {
                // The recursion turns nested lists into nested JSONArrays.
                array.add(apply(list.get(i)));
            }
            return array;
        }

        throw new JSONException("can not cast to Double " + f.getClass());
    }
}
