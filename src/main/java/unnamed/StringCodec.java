/*
 * fastjson codec that reads JSON values into String, StringBuffer or StringBuilder and writes
 * strings out. Reading takes a fast path when the lexer sits on a string token: it takes the text
 * and advances with a comma hint. Otherwise it falls back to a full parse followed by toString,
 * and a parsed null stays null.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public class StringCodec implements ObjectSerializer, ObjectDeserializer {

    public static StringCodec INSTANCE = new StringCodec();

    public static <T> T readString(DefaultJSONParser parser) {

        final JSONLexer lexer = parser.getLexer();

        // 4: string literal token, 16: comma token
        if (lexer.token() == 4) {
            String value = lexer.stringValue();
            lexer.nextToken(16);
            return (T) value;
        }

        // 2: integer literal token
        if (lexer.token() == 2) {

            // Integer literals keep their exact source text, so 12345678901234567890 comes back
            // with all its digits instead of passing through a numeric type.
            String value = lexer.numberString();
            lexer.nextToken(16);
            return (T) value;
        }

        Object value = parser.parse();

        if (value == null) {
            return null;
        }

        // Any other parsed value becomes whatever its toString returns.
        return (T) value.toString();
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features)
            throws IOException {

        writeString(serializer, (String) object);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {

        // The StringBuffer and StringBuilder paths repeat the string fast path but have no
        // integer-literal path, so a number reaches them through parse and toString.
        if (type == StringBuffer.class) {
            final JSONLexer lexer = parser.lexer;

            if (lexer.token() == 4) {
                String value = lexer.stringValue();
                lexer.nextToken(16);
                return (T) new StringBuffer(value);
            }

            Object value = parser.parse();

            if (value == null) {
                return null;
            }

            return (T) new StringBuffer(value.toString());
        }

        if (type == StringBuilder.class) {
            final JSONLexer lexer = parser.lexer;

            if (lexer.token() == 4) {
                String value = lexer.stringValue();
                lexer.nextToken(16);
                return (T) new StringBuilder(value);
            }

            Object value = parser.parse();

            if (value == null) {
                return null;
            }

            return (T) new StringBuilder(value.toString());
        }

        return readString(parser);
    }

    @Override
    public int getFastMatchToken() {
        // Matches the token the read paths treat as their fast case.
        return 4;
    }

    public void writeString(JSONSerializer serializer, String text) {
        JSONWriter2 out = serializer.writer;

        // A null string is not written as text; the writer receives the WriteNullStringAsEmpty
        // feature instead.
        if (text == null) {
            out.writeFeature(SerializerFeature.WriteNullStringAsEmpty);
        } else {
            out.writeString(text);
        }
    }
}
