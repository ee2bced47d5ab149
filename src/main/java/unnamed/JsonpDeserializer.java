/*
 * Reads a JSONP-style call into a JSONPObject. It scans a function name, extends it with one more
 * symbol when the dotted-name token follows, and then requires token 10. It collects
 * parser.parseValue results while each value is followed by token 16, and requires token 11 at the
 * end. Any mismatch throws JSONException with the lexer's position info.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

public class JsonpDeserializer implements ObjectDeserializer {

    public final static JsonpDeserializer INSTANCE = new JsonpDeserializer();

    public JsonpDeserializer() {

    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(JsonParser parser, Type type, Object fieldName) {
        JsonLexer lexer = (JsonLexer) parser.getLexer();

        String functionName = lexer.scanSymbol(parser.getSymbolTable());
        // Moves past the name so token() reports what follows it.
        lexer.nextToken();

        int chLocal = lexer.token();

        // dotted function name, e.g. "obj.callback"
        if (chLocal == 25) {
            String property = lexer.scanSymbol(parser.getSymbolTable());
            functionName += "." + property;
            lexer.nextToken();
            chLocal = lexer.token();
        }

        JSONPObject jsonp = new JSONPObject(functionName);
        if (chLocal != 10) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }

        lexer.nextToken();
        // Values are added in order of appearance, and the loop stops at the first token after a
        // value that is not 16.
        while (true) {
            jsonp.addParameter(parser.parseValue());
            chLocal = lexer.token();
            if (chLocal != 16) {
                break;
            }
            lexer.nextToken();
        }

        if (chLocal != 11) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }

        lexer.nextToken();
        // An optional trailing token 24 is consumed so the lexer ends past the whole call.
        if (lexer.token() == 24) {
            lexer.nextToken();
        }

        return (T) jsonp;
    }
}
