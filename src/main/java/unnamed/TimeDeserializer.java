/*
 * Converts JSON input into java.sql.Time for the fastjson parser. One path reads a single-entry
 * object token by token and takes its long value as milliseconds. The other parses any value and
 * converts it by type: a Time is returned as is, numbers and numeric or date strings become
 * milliseconds, and other strings go to Time.valueOf.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Time;

public class TimeDeserializer implements Codec {
    public static final TimeDeserializer INSTANCE = new TimeDeserializer();

    @Override
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        final JsonLexer lexer = parser.lexer;
        // 读取键值对形式的时间戳
        if (lexer.token() == 16) {
            // The tokens must come as 4, then 2 after a colon, then 13; any other sequence throws
            // JSONException, and the final nextToken(16) moves the lexer past the object.
            lexer.nextToken(4);
            if (lexer.token() != 4) {
                throw new JSONException("syntax error");
            }
            lexer.nextTokenWithColon(2);
            if (lexer.token() != 2) {
                throw new JSONException("syntax error");
            }
            long time = lexer.longValue();
            lexer.nextToken(13);
            if (lexer.token() != 13) {
                throw new JSONException("syntax error");
            }
            lexer.nextToken(16);
            return (T) new Time(time);
        }

        Object val = parser.parse();

        // JSON null yields null without conversion.
        if (val == null) {
            return null;
        }

        if (val instanceof Time) {
            return (T) (Time) val;
        }

        if (val instanceof BigDecimal) {
            // TypeConversion.longValue converts the BigDecimal to milliseconds.
            return (T) new Time(TypeConversion.longValue((BigDecimal) val));
        }

        if (val instanceof Number) {
            return (T) new Time(((Number) val).longValue());
        }

        if (val instanceof String) {
            String strVal = (String) val;
            // An empty string yields null rather than an exception.
            if (strVal.length() == 0) {
                return null;
            }

            long longValue = -1;

            DateScanner scanner = new DateScanner(strVal);
            // A date that DateScanner recognises wins over the all-digit check and becomes
            // calendar milliseconds.
            if (scanner.matchesDate()) {
                longValue = scanner.getCalendar().getTimeInMillis();
            } else {
                boolean isDigit = true;
                for (int i = 0; i < strVal.length(); ++i) {
                    char ch = strVal.charAt(i);
                    if (ch < '0' || ch > '9') {
                        isDigit = false;
                        break;
                    }
                }

                if (isDigit) {
                    // An all-digit string too long for a long makes parseLong throw
                    // NumberFormatException.
                    longValue = Long.parseLong(strVal);
                } else {
                    // The scanner is closed before returning; Time.valueOf accepts only hh:mm:ss
                    // and throws IllegalArgumentException for anything else, including a leading
                    // '-'.
                    scanner.close();
                    scanner = null;

                    return (T) Time.valueOf(strVal);
                }
            }

            // On the paths that fall through, the scanner is closed before building the Time.
            if (scanner != null) {
                scanner.close();
            }

            return (T) new Time(longValue);
        }

        // Booleans, arrays and objects reach this point.
        throw new JSONException("parse error");
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }
}
