/*
 * Callback taking a JSONWriter, an object and a string, returning a boolean.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

public interface PropertyWriteFilter
        extends BiOperator {
    boolean accept(JSONWriter jSONWriter, Object object, String string);


}
