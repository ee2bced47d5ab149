/*
 * Deserializes a value by parsing the JSON as the type of the factory method's first parameter and
 * passing the result to that method. Reflection failures are wrapped in JSONException.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class EnumStaticMethodDeserializer implements Codec {
    private final Method factoryMethod;
    private final Class enumType;

    public EnumStaticMethodDeserializer(Method method) {
        this.factoryMethod = method;
        // The method must take at least one parameter; only the first parameter's type is used.
        this.enumType = method.getParameterTypes()[0];
    }

    @Override
    public <T> T deserialize(JsonParser2 parser, Type type, Object obj) {
        // The method is invoked with a null target, so it must be static; the requested type and
        // obj are ignored.
        Object[] args = new Object[]{parser.parseObject(this.enumType)};
        try {
            return (T) this.factoryMethod.invoke(null, args);
        } catch (IllegalAccessException e) {
            throw new JSONException("parse enum error", e);
        } catch (InvocationTargetException e2) {
            throw new JSONException("parse enum error", e2);
        }
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
