/*
 * Deserializer that creates a new TypedPropertyStore of the configured class by reflection and
 * lets the parser fill it from the current object. The class needs an accessible no-argument
 * constructor. A newInstance failure becomes a JSONException without its cause. The type argument
 * of createInstance is ignored in favour of the stored class.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

public class InstanceCreator implements ObjectDeserializer2{

    public final Class<TypedPropertyStore> type;

    public InstanceCreator(Class<TypedPropertyStore> type){
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T createInstance(JSONParser2 parser, Type type, Object fieldName){
        TypedPropertyStore layer;
        try {
            layer = this.type.newInstance();
        }catch (Exception e){
            throw new JSONException("craete instance error");
        }
        // parseObject fills the fresh instance, and its result is what is returned.
        return (T) parser.parseObject(layer,fieldName);
    }

    @Override
    public int getFastMatchToken() {
        return 12;
    }

}
