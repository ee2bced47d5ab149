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

    /**
     * After a mode switch the AP comes back with the set-up SSID of its new mode: hw_manage_ in
     * cloud mode, HUAWEI- in FAT mode; a FIT AP waits for its AC and sends none.
     */
    public static boolean matches(String macSuffix, String ssid, String mode) {
        return matches(macSuffix, ssid) && !"FIT".equals(mode)
            && ssid.startsWith("CLOUD".equals(mode) ? "hw_manage_" : "HUAWEI-");
    }
}
