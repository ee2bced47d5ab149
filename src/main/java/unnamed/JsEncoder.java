/*
 * Builds an escaped copy of text character by character so it can sit inside a JavaScript string
 * literal.
 */
package unnamed;

/**
 * Escapes text for use inside a single- or double-quoted JavaScript string literal.
 */
public final class JsEncoder {
    private JsEncoder() {
    }

    public static String encodeJs(String text) {
        if (text == null) {
            // A null input gives an empty result rather than an exception.
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\'' || c == '"' || c == '\\' || c == '/') {
                builder.append('\\').append(c);
            } else if (c == '\n') {
                builder.append("\\n");
            } else if (c == '\r') {
                builder.append("\\r");
            } else if (c < 0x20 || c == '<' || c == '>') {
                builder.append(String.format(java.util.Locale.ROOT, "\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
