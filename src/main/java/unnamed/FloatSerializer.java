/*
 * Converts Float values to and from JSON through the project's serializer and parser types. On
 * writing, a null value goes to writeNull under WriteNullNumberAsZero. Any other value is
 * formatted with the optional NumberFormat, or by the writer's own float output when no format is
 * set. On reading, parseFloatValue handles two lexer tokens directly and otherwise parses a
 * generic value and casts it. createInstance wraps any failure in a JSONException that names the
 * field.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FloatSerializer implements ObjectSerializer2, ObjectDeserializer2 {
    /**
     * Shared default instance with no format; the field is public and non-final.
     */
    public static FloatSerializer INSTANCE = new FloatSerializer();

    /**
     * Null unless a format or pattern constructor is used; it decides which branch write takes.
     */
    private NumberFormat numberFormat;

    public FloatSerializer() {
    }

    public FloatSerializer(DecimalFormat format) {
        this.numberFormat = format;
    }

    public FloatSerializer(String pattern) {
        this(new DecimalFormat(pattern));
    }

    public static <T> T parseFloatValue(JSONParser2 parser) {
        JSONLexer2 lexer2 = parser.lexer;

        // For token 2, the number's text is parsed with Float.parseFloat, then the lexer advances
        // with nextToken(16).
        if (lexer2.token() == 2) {
            String floatText = lexer2.numberString();
            lexer2.nextToken(16);

            return (T) Float.valueOf(Float.parseFloat(floatText));
        }

        // For token 3, the lexer supplies the float value directly.
        if (lexer2.token() == 3) {
            float floatValue = lexer2.floatValue();
            lexer2.nextToken(16);

            return (T) Float.valueOf(floatValue);
        }

        // For any other token, a generic value is parsed and converted with castToFloat; a parsed
        // null returns null.
        Object value = parser.parse();

        if (value == null) {
            return null;
        }

        return (T) TypeUtils2.castToFloat(value);
    }

    @Override
    public void write(JSONSerializer2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        JSONWriter2 out = serializer.out;

        if (object == null) {
            out.writeNull(SerializerFeature.WriteNullNumberAsZero);
            return;
        }

        float floatValue = (Float) object;
        if (numberFormat != null) {
            // With a configured format, pattern "0.00" turns 1.5f into "1.50"; without a format,
            // writeFloat produces the text.
            String floatText = numberFormat.format(floatValue);
            out.write(floatText);
        } else {
            out.writeFloat(floatValue, true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T createInstance(JSONParser2 parser, Type type, Object fieldName) {
        try {
            return (T) parseFloatValue(parser);
        } catch (Exception e) {
            // Any exception from parsing is rethrown as a JSONException carrying fieldName and the
            // original cause.
            throw new JSONException("parseLong error, field : " + fieldName, e);
        }
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }
}
