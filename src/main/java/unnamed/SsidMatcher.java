package unnamed;

import java.util.Locale;

/**
 * Recognises the set-up SSID of a leader AP: it ends with the last characters of the AP's MAC.
 */
public final class SsidMatcher {
    private SsidMatcher() {
    }

    public static boolean matches(String macSuffix, String ssid) {
        return ssid != null && !NetworkStrings.isNullOrEmpty(macSuffix)
            && ssid.toUpperCase(Locale.ROOT).endsWith(macSuffix.toUpperCase(Locale.ROOT));
    }
}
