/*
 * Reads a JSONP-style call, a name with an optional dotted second part followed by a parenthesized
 * run of values, and returns the name and values together as a TypedList.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;

public class JsonpObjectReader implements ObjectReader{

    private final Class targetClass;

    public JsonpObjectReader(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public Object readWithType(JSONReader jsonReader, Type type, Object fieldName, long features) {
        String jsonpName = jsonReader.d1();

        if (jsonReader.o0('.')) {
            jsonpName += ('.' + jsonReader.d1());
        }

        char first = jsonReader.s();
        if (first == '/'
                && jsonReader.q0('/', '*', '*', '/')) {
            first = jsonReader.s();
        }

        if (first != '(') {
            throw new JSONException(jsonReader.O("illegal jsonp input"));
        }

        jsonReader.i0();

        TypedList jsonp ;
        Class targetClass = this.targetClass;
        // Any target class other than JSONObject must be a TypedList subtype with an accessible
        // no-argument constructor, or the read fails.
        if (targetClass == JSONObject.class) {
            jsonp = new TypedList(jsonpName);
        } else{
            try {
                jsonp = (TypedList) targetClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new JSONException("create jsonp instance error", e);
            }
            jsonp.setTypeName(jsonpName);
        }
        for (; ; ) {
            // Adds one value per pass until ')' is consumed; if T() returns true first, the input
            // is rejected.
            if (jsonReader.T()) {
                throw new JSONException(jsonReader.O("illegal jsonp input"));
            }

            if (jsonReader.o0(')')) {
                break;
            }

            jsonp.add(jsonReader.O0());
        }

        jsonReader.o0(';');
        jsonReader.q0('/', '*', '*', '/');

        return jsonp;
    }
}
