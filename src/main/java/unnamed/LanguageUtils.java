package unnamed;

import java.util.Locale;

/**
 * The language the phone is set to, e.g. "en" or "zh".
 */
public class LanguageUtils {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
