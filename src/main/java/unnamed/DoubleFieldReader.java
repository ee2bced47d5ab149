/*
 * Reader bound to Double.class whose text and JSONB paths both return jsonReader.Y0() unchanged;
 * INSTANCE holds a shared instance.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;

class DoubleFieldReader extends ObjectReaderBase {
    static final DoubleFieldReader INSTANCE = new DoubleFieldReader();

    DoubleFieldReader() {
        super(Double.class);
    }

    @Override
    public Object readObject(JSONReader jsonReader, Type type, Object fieldName, long features) {
        return jsonReader.Y0();
    }

    @Override
    public Object readJSONBObject(JSONReader jsonReader, Type type, Object fieldName, long features) {
        return jsonReader.Y0();
    }
}
