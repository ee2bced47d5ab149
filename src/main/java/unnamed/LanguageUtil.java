package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Tells whether the app runs in Chinese.
 */
public final class LanguageUtil {
    private static final LanguageUtil INSTANCE = new LanguageUtil();

    private static boolean chinaRegion;

    private LanguageUtil() {
    }

    /**
     * Remembers whether the device's country is China (the home screen sets it at start).
     */
    public static void setChinaRegion(boolean isChinaRegion) {
        chinaRegion = isChinaRegion;
    }

    public static LanguageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Makes Chinese or English the default language.
     */
    public static void updateLanguage(boolean chinese) {
        Locale.setDefault(chinese ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
    }

    /**
     * True when the default locale's language is Chinese.
     */
    public static boolean isChinese() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /**
     * True when the context's current locale is Chinese.
     */
    public boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }
}
