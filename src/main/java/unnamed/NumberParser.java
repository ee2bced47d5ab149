/*
 * Static parsers that trim the text first and return zero of their type on null, empty or
 * malformed input.
 */
package unnamed;

/**
 * Parses numbers typed into input fields. Empty or malformed text gives 0 instead of an exception.
 */
public class NumberParser {

    public static int parseInt(String text) {
        try {
            // Trimming lets " 42 " parse as 42; null text throws NullPointerException at trim,
            // which is caught below.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0d;
        }
    }
}
