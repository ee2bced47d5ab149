package unnamed;

/**
 * Substrings of device output whose markers may be missing.
 */
public final class SafeStrings {
    private SafeStrings() {
    }

    /**
     * The range is clamped to the text; a range that is then empty or reversed gives "".
     */
    public static String safeSubstringOf(String text, int start, int end) {
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.min(end, text.length());
        return to <= from ? "" : text.substring(from, to);
    }
}
