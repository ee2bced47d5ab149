package unnamed;

import org.apache.commons.lang3.StringEscapeUtils;

import java.io.IOException;
import java.io.StringWriter;

/**
 * CSV form of one cell: a cell holding a comma, quote or line break is quoted, with its quotes
 * doubled.
 */
public final class TextEncoder {
    private TextEncoder() {
    }

    public static String encode(String text) throws IOException {
        StringWriter writer = new StringWriter();
        StringEscapeUtils.ESCAPE_CSV.translate(text, writer);
        return writer.toString();
    }
}
