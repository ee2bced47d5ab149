package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads a time written in a date pattern back as epoch milliseconds.
 */
public final class TimeParser {
    private TimeParser() {
    }

    /**
     * Returns 0 when the value does not match the pattern.
     */
    public static long parseMillis(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ROOT).parse(value).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
