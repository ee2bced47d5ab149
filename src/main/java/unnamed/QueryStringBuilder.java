/*
 * Turns parameters collected by ParamsBuilder into two strings: key=value pairs joined by & and
 * keys joined by ;. The order follows HashMap iteration, so it is not guaranteed to match
 * insertion order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QueryStringBuilder {
    private ParamsBuilder builder;

    public QueryStringBuilder(ParamsBuilder builder) {
        this.builder = builder;
    }

    public String[] buildPairs() {
        String[] array = new String[2];
        // Values are appended as-is, with no URL encoding, and a null value becomes the text null.
        Iterator<Map.Entry<String, String>> iter = builder.params.entrySet().iterator();
        StringBuffer str1 = new StringBuffer("");
        StringBuffer str2 = new StringBuffer("");
        while (iter.hasNext()) {
            Map.Entry<String, String> pair = iter.next();
            str1.append(pair.getKey());
            str1.append("=");
            str1.append(pair.getValue());
            str1.append("&");
            str2.append(pair.getKey());
            str2.append(";");
        }
        // Drops the trailing separator. For example, {a=1, b=2} gives "a=1&b=2" and "a;b" (order
        // may vary), while no params gives two empty strings.
        array[0] = TextUtils.isEmpty(str1) ? "" : str1.substring(0, str1.length() - 1);
        array[1] = TextUtils.isEmpty(str2) ? "" : str2.substring(0, str2.length() - 1);
        return array;
    }

    public final static class ParamsBuilder {
        Map<String, String> params = new HashMap<>(4);

        public ParamsBuilder param(String key, String val) {
            params.put(key, val);
            return this;
        }

        public QueryStringBuilder build() {
            return new QueryStringBuilder(this);
        }

    }
}
