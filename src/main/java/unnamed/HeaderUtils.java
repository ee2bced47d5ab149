package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Reads HTTP header maps (name to values) without regard to the case of names.
 */
public final class HeaderUtils {
    private HeaderUtils() {
    }

    /**
     * The first value of the header, or null.
     */
    public static String getHeader(Map<String, List<String>> headers, String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /**
     * The gateway marks a reply to an expired session with the header sessionstatus: timeout.
     */
    public static boolean isCookieExpired(Map<String, List<String>> headers) {
        return "timeout".equalsIgnoreCase(getHeader(headers, "sessionstatus"));
    }
}
