/*
 * Converts integer-like values between Java objects and JSON for the serializer and parser types
 * used here. write emits a Number as a long or int literal, optionally followed by a type suffix.
 * deserialize reads the current lexer token as an Integer, and wraps it in an AtomicInteger when
 * that type is requested.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

public class IntegerCodec implements ObjectSerializer, Codec {
    public static IntegerCodec INSTANCE = new IntegerCodec();

    /**
     * 通过判断对象类型，根据不同的格式去进行序列化
     *
     * @param serializer serializer
     * @param object object
     * @param fieldName fieldName
     * @param fieldType fieldType
     * @param features features
     */
    @Override
    public void write(JsonWriter2 serializer, Object object, Object fieldName, Type fieldType,
        int features) throws IOException {
        JsonWriter3 out = serializer.out;

        Number numberValue = (Number) object;
        if (numberValue == null) {
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        // Only Long keeps its full width; every other Number goes through intValue, so a Double
        // 3.7 is written as 3.
        if (object instanceof Long) {
            out.writeLong(numberValue.longValue());
        } else {
            out.writeInt(numberValue.intValue());
        }

        // The suffix follows the digits directly, so with WriteClassName a Byte 5 is written as 5B
        // and a Short 5 as 5S; Integer values get no suffix.
        if (out.isEnabled(SerializerFeature.WriteClassName)) {
            Class<?> clazz = numberValue.getClass();
            if (clazz == Byte.class) {
                out.write('B');
            } else if (clazz == Short.class) {
                out.write('S');
            }
        }
    }

    @Override
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        JsonLexer lexer = parser.lexer;
        int token = lexer.token();
        // 8: null literal, 16: comma
        if (token == 8) {
            lexer.nextToken(16);
            return null;
        }

        Integer intObj;

        try {
            // 2: int literal, 3: float literal, 12: left brace
            if (token == 2) {
                int val = lexer.intValue();
                lexer.nextToken(16);
                intObj = val;
            } else if (token == 3) {
                intObj = TypeUtils.toInt(lexer.decimalValue());
                lexer.nextToken(16);
            } else if (token == 12) {
                JSONObject jsonObject = new JSONObject(true);
                parser.parseObject(jsonObject);
                intObj = TypeUtils.castToInt(jsonObject);
            } else {
                intObj = TypeUtils.castToInt(parser.parse());
            }
        } catch (Exception ex) {
            String message = "parseInt error";
            if (fieldName != null) {
                message += ", field : " + fieldName;
            }
            throw new JSONException(message, ex);
        }

        if (type == AtomicInteger.class) {
            return (T) new AtomicInteger(intObj);
        }

        return (T) intObj;
    }

    @Override
    public int getFastMatchToken() {
        // int literal token
        return 2;
    }
}
