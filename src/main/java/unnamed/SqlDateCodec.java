/*
 * Deserializes values into java.sql.Date, or into java.sql.Timestamp for the timestamp variant.
 * Dates, BigDecimals and other numbers are read as epoch milliseconds. Strings are tried with
 * DateScanner, then the parser's DateFormat, then as a plain long, and an empty string gives null.
 * Any other type ends in a JSONException.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;

public class SqlDateCodec extends DateDeserializerBase implements Codec {
    /**
     * There are two shared instances, one per target type; the flag set at construction decides
     * the result type for every call.
     */
    public static final SqlDateCodec instance = new SqlDateCodec();

    public static final SqlDateCodec timestampInstance = new SqlDateCodec(true);

    private boolean timestamp = false;

    public SqlDateCodec() {

    }

    public SqlDateCodec(boolean timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int getToken() {
        return 2;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> T deserialize(JsonParserContext parser, Type clazz, Object fieldName, Object value) {
        // When the flag is set, every value goes to parseTimestamp, including null.
        if (timestamp) {
            return (T) parseTimestamp(parser, clazz, fieldName, value);
        }

        if (value == null) {
            return null;
        }

        if (value instanceof java.util.Date) {
            long millis = ((java.util.Date) value).getTime();
            return (T) new Date(millis);
        }

        if (value instanceof BigDecimal) {
            // BigDecimal goes through ValueConverter.longValueOf, while other numbers use
            // Number.longValue in the next branch.
            long millis = ValueConverter.longValueOf((BigDecimal) value);
            return (T) new Date(millis);
        }

        if (value instanceof Number) {
            return (T) new Date(((Number) value).longValue());
        }

        if (value instanceof String) {
            String strVal = (String) value;

            if (strVal.length() == 0) {
                return null;
            }

            // The finally block closes the scanner on every path, including the early return from
            // the DateFormat branch.
            DateScanner dateLexer = new DateScanner(strVal);

            long millis;
            try {
                if (dateLexer.scanDate()) {
                    millis = dateLexer.getCalendar().getTimeInMillis();
                } else {
                    DateFormat dateFormat = parser.getDateFormat();
                    try {
                        java.util.Date date = dateFormat.parse(strVal);
                        return (T) new Date(date.getTime());
                    } catch (ParseException e) {
                        // When both the scanner and the DateFormat reject the text, it is read as
                        // epoch milliseconds: "1500000000000" works, while "abc" throws
                        // NumberFormatException out of this method.
                        millis = Long.parseLong(strVal);
                    }
                }
            } finally {
                dateLexer.close();
            }

            return (T) new Date(millis);
        }

        throw new JSONException("parse error : " + value);
    }

    protected <T> T parseTimestamp(JsonParserContext parser, Type clazz, Object fieldName, Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof java.util.Date) {
            long millis = ((java.util.Date) value).getTime();
            return (T) new Timestamp(millis);
        }

        if (value instanceof BigDecimal) {
            long millis = ValueConverter.longValueOf((BigDecimal) value);
            return (T) new Timestamp(millis);
        }

        if (value instanceof Number) {
            return (T) new Timestamp(((Number) value).longValue());
        }

        if (value instanceof String) {
            String strVal = (String) value;

            if (strVal.length() == 0) {
                return null;
            }

            DateScanner dateLexer = new DateScanner(strVal);
            long millis;

            try {
                // "yyyy-MM-dd HH:mm:ss." prefix
                if (strVal.length() > 19
                        && strVal.charAt(4) == '-' && strVal.charAt(7) == '-' && strVal.charAt(10) == ' '
                        && strVal.charAt(13) == ':' && strVal.charAt(16) == ':' && strVal.charAt(19) == '.') {
                    // Timestamp.valueOf is used only when the pattern is the very default constant
                    // object and its length differs from the input. The string is then parsed
                    // directly, keeping its fractional seconds, without going through the scanner.
                    String format = parser.getDateFormatPattern();
                    if (format.length() != strVal.length() && format == JsonDefaults.DEFFAULT_DATE_FORMAT) {
                        return (T) Timestamp.valueOf(strVal);
                    }
                }

                // Here scanDate is called with false, unlike the Date path, which uses the
                // no-argument form.
                if (dateLexer.scanDate(false)) {
                    millis = dateLexer.getCalendar().getTimeInMillis();
                } else {
                    DateFormat dateFormat = parser.getDateFormat();
                    try {
                        java.util.Date date = dateFormat.parse(strVal);
                        return (T) new Timestamp(date.getTime());
                    } catch (ParseException e) {
                        millis = Long.parseLong(strVal);
                    }
                }
            } finally {
                dateLexer.close();
            }

            return (T) new Timestamp(millis);
        }

        // Unlike in deserialize, this message leaves out the value.
        throw new JSONException("parse error");
    }
}
