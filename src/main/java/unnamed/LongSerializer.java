/*
 * Converts Long values to and from JSON for fastjson-style writer and parser types, and exposes
 * one shared instance in a static field. write outputs the number, or a null governed by
 * WriteNullNumberAsZero, and may add a type marker. deserialize chooses a conversion from the
 * lexer's current token and returns null when a cast yields null. It wraps the result in an
 * AtomicLong when that is the requested type.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLong;

public class LongSerializer implements JsonValueSerializer, JsonValueDeserializer {
    public static LongSerializer instance = new LongSerializer();

    @Override
    public void write(JsonWriter2 jSONSerializer, Object obj, Object obj2, Type type, int i) throws IOException {
        JsonWriter3 jSONSerializeWriter = jSONSerializer.out;
        if (obj != null) {
            long j = ((Long) obj).longValue();
            jSONSerializeWriter.writeLong(j);
            // The marker is added only when WriteClassName is on, the value is inside int range,
            // and the declared type is neither Long nor long. For example, 5 declared as Object is
            // written as 5L, while 3000000000 gets no marker.
            if (jSONSerializeWriter.isEnabled(SerializerFeature.WriteClassName) && j <= 2147483647L && j >= -2147483648L && type != Long.class && type != Long.TYPE) {
                // 'L' suffix marks the value as a long
                jSONSerializeWriter.write(76);
                return;
            }
            return;
        }
        jSONSerializeWriter.writeNull(SerializerFeature.WriteNullNumberAsZero);
    }

    @Override
    public <T> T deserialize(JsonParser2 jSONParser, Type type, Object obj) {
        Number number;
        JsonLexer jSONLexer = jSONParser.lexer;
        try {
            int token = jSONLexer.token();
            if (token == 2) {
                long longValue = jSONLexer.longValue();
                Long value = Long.valueOf(longValue);
                jSONLexer.nextToken(16);
                number = value;
            } else if (token == 3) {
                Long value = TypeCastUtils.longValue(jSONLexer.decimalValue());
                jSONLexer.nextToken(16);
                number = value;
            } else if (token == 12) {
                JSONObject jSONObject = new JSONObject(true);
                jSONParser.parseObject(jSONObject);
                Long value = TypeCastUtils.castToLong(jSONObject);
                number = value;
                if (number == null) {
                    return null;
                }
            } else {
                Long value = TypeCastUtils.castToLong(jSONParser.parse());
                number = value;
                if (number == null) {
                    return null;
                }
            }
        } catch (Exception e) {
            // Every failure while reading is rethrown as a JSONException that carries the field
            // name passed as obj.
            throw new JSONException("parseLong error, field : " + obj, e);
        }
        return type == AtomicLong.class ? (T) new AtomicLong(number.longValue()) : (T) number;
    }

    @Override
    public int getFastMatchToken() {
        // Matches the token that deserialize reads directly as a long.
        return 2;
    }
}
