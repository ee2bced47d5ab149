package unnamed;

import android.annotation.TargetApi;
import android.icu.lang.UScript;
import android.os.Build;
import android.util.Xml;

import com.huawei.hms.maps.bia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class is responsible for managing the fonts in the system.
 *
 * Implementation Specification: The font list of the system can be obtained
 * and viewed from the FONTS_FILE file.
 */
public class FontManager {

    private static final String TAG = "ji4";

    /**
     * For obtaining font information of the system, relevant font configuration
     * files must be read.
     */
    private static final File SYSTEM_DIR = new File(File.separator, "system");
    private static final File ETC_DIR = new File(SYSTEM_DIR, "etc");

    /**
     * Font configuration files
     */
    private static final File FALLBACK_FONTS_FILE = new File(ETC_DIR, "fallback_fonts.xml");
    private static final File FONTS_FILE = new File(ETC_DIR, "fonts.xml");
    private static final boolean USE_LANGUAGE_TAGS = true;
    /**
     * Whether ICU script lookup is used
     */
    private static final boolean USE_ICU_SCRIPT = true;

    /**
     * The array storing all the font path.
     */
    private String[] fontPaths;

    private Map<String, String> languageFonts = new HashMap<String, String>();
    private Map<String, String> scriptFonts = new HashMap<String, String>();

    /**
     * On any parse failure the maps keep whatever entries were added before it. fontPaths falls
     * back to a single Roboto path only if parsing never assigned it, so it is non-null after
     * construction.
     */
    private FontManager() {
        try {
            if (USE_LANGUAGE_TAGS)
                parseSystemFonts();
            else
                parseFallbackFonts();
        } catch (Exception e) {
            bia.a(TAG, "Parse system fonts failed", e);
            if (fontPaths == null)
                fontPaths = new String[] {"/system/fonts/Roboto-Regular.ttf"};
        }
    }

    private static FontManager instance;

    /**
     * Must run before getInstance, which throws until an instance exists.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new FontManager();
        }
    }

    /**
     * Add a font file to the list.
     * If fontFile does not exist, do nothing.
     */
    private void addFontFile(String localeTag, String index, String fontFile, ArrayList<String> drawTextFonts) {
        // A font missing on disk is dropped entirely. It enters neither the path list nor the
        // language or script maps.
        if (!(new File("/system/fonts/" + fontFile)).isFile()) {
            bia.d(TAG, "FontFile no found: /system/fonts/" + fontFile);
            return;
        }

        // For example, file "Foo.ttc" with index " 2" gives "/system/fonts/Foo.ttc:2". With no
        // index it is just the path.
        String fontTag = "/system/fonts/" + fontFile + (index == null ? "" : ":" + index.trim());
        drawTextFonts.add(fontTag);

        if (localeTag == null) {
            return;
        }

        // Splits on a single comma or whitespace, so "a, b" yields an empty token. That token
        // parses to a locale with empty language and script, which the checks below skip.
        String[] localeTags = localeTag.split("[,\\s]");

        for (String tag : localeTags) {
            Locale locale = parseLocale(tag);

            String language = locale.getLanguage();
            // The first font declared for a language wins. Document order decides priority.
            if (language != null && !language.isEmpty()
                    && !languageFonts.containsKey(language)) {
                languageFonts.put(language, fontTag);
            }

            if (USE_LANGUAGE_TAGS) {
                addScriptFont(locale, fontTag);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addScriptFont(Locale locale, String fontTag) {
        String script = locale.getScript();
        if (script != null && !script.isEmpty()
                && !scriptFonts.containsKey(script)) {
            scriptFonts.put(script, fontTag);
        }
    }

    /**
     * Reads the file {@link FontManager#FONTS_FILE}.
     *
     * @param parser parser reading fonts.xml
     */
    private void readFamilySet(XmlPullParser parser) throws IOException, XmlPullParserException {
        ArrayList<String> drawTextFonts = new ArrayList<String>();

        // require throws unless the root element is familyset. The constructor catches that.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "familyset");

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("family".equals(name))
                // Reads the family element
                readFamily(parser, drawTextFonts);
            else
                // Skip the element with unneeded tag name
                skipElement(parser);
        }

        // Paths keep document order, so index 0 is the first accepted font and serves as
        // defaultFontPath.
        fontPaths = new String[drawTextFonts.size()];
        fontPaths = drawTextFonts.toArray(fontPaths);
    }

    /**
     * Read the family element
     *
     * @param parser parser reading fonts.xml
     * @param drawTextFonts the list collecting the font paths found
     */
    private void readFamily(XmlPullParser parser, ArrayList<String> drawTextFonts)
            throws IOException, XmlPullParserException {

        // family Node Attribute: name
        String familyName = parser.getAttributeValue(null, "name");
        // A family without a name attribute is kept. Only families named something other than
        // sans-serif are skipped.
        if (familyName != null && !familyName.equals("sans-serif")) {
            // Do not care about this family structure if it is not a sans-serif style
            skipElement(parser);
            return;
        }

        // family Node Attribute: variant
        String variant = parser.getAttributeValue(null, "variant");
        // An absent variant is kept as well as "elegant". Any other variant is skipped.
        if (variant != null && !variant.equals("elegant")) {
            // Do not care about this family structure if it does not belong to elegant
            skipElement(parser);
            return;
        }

        String lang = parser.getAttributeValue(null, "lang");

        // Read the contents of the family tag
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("font".equals(name)) {
                // Read the file information in the family tag
                readFont(parser, lang, drawTextFonts);
            } else {
                // Skip element with unneeded tag name
                skipElement(parser);
            }
        }
    }

    /**
     * Read the file information in the family tag
     */
    private void readFont(XmlPullParser parser, String localeTag, ArrayList<String> drawTextFonts)
            throws IOException, XmlPullParserException {

        String weight = parser.getAttributeValue(null, "weight");
        // if a font file is no normal style, then it is not the default font file required.
        String style = parser.getAttributeValue(null, "style");

        // Only weight 400 in normal style is kept. A missing weight or style also fails these
        // equals checks and is skipped.
        if (!"400".equals(weight) || !"normal".equals(style)) {
            skipElement(parser);
            return;
        }

        String fallbackForValue = parser.getAttributeValue(null, "fallbackFor");
        if (fallbackForValue != null && !fallbackForValue.equals("sans-serif")) {
            skipElement(parser);
            return;
        }

        String index = parser.getAttributeValue(null, "index");

        StringBuilder fontFileSB = new StringBuilder();
        // Text may arrive as several TEXT events, so it is appended. Any nested element is skipped
        // so only the file name remains.
        while (parser.next() != XmlPullParser.END_TAG) {
            int eventType = parser.getEventType();
            if (eventType == XmlPullParser.TEXT) {
                fontFileSB.append(parser.getText());
            } else if (eventType == XmlPullParser.START_TAG) {
                skipElement(parser);
            }
        }
        String fontFile = fontFileSB.toString().trim();

        addFontFile(localeTag, index, fontFile, drawTextFonts);
    }

    /**
     * API for obtaining FontManager.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Cannot use FontManager.getInstance()");
        }
        return instance;
    }

    /**
     * Returns the system font path corresponding to the locale.
     *
     * @param localeTag Language tag, such as zh-Hans-CN
     * @return Returns the system font path corresponding to the locale. If it cannot
     * be found, the default font path will be returned.
     */
    public String getFontPath(String localeTag) {
        // A null or empty tag falls back to the device default locale.
        Locale locale = parseLocaleOrDefault(localeTag);
        String scriptCode = getScriptCode(locale);

        // Latin script always gets the default font, bypassing both maps.
        if ("Latn".equals(scriptCode))
            return defaultFontPath();

        // Script lookup precedes language lookup. For example, "zh-Hant-TW" resolves through
        // "Hant" before "zh" is tried.
        String fontPath = scriptFonts.get(scriptCode);
        if (fontPath != null)
            return fontPath;

        fontPath = languageFonts.get(locale.getLanguage());
        if (fontPath != null)
            return fontPath;

        return defaultFontPath();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getScriptCode(Locale locale) {
        // An explicit script subtag wins. Chinese without one is derived from the region: "zh-HK"
        // gives Hant, "zh-CN" gives Hans.
        if (USE_LANGUAGE_TAGS && locale.getScript() != null && !locale.getScript().isEmpty()) {
            return locale.getScript();
        } else if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
            if (isTraditionalRegion(locale.getCountry())) {
                return "Hant";
            } else {
                return "Hans";
            }
        } else if (USE_ICU_SCRIPT) {
            // An empty result never matches scriptFonts, whose keys are non-empty, so lookup
            // continues with the language.
            return getIcuScriptName(locale);
        }
        return "";
    }

    @TargetApi(Build.VERSION_CODES.N)
    String getIcuScriptName(Locale locale) {
        // Only the first of the locale's scripts is used. An empty string means none were found.
        int codes[] = UScript.getCode(locale);
        if (codes != null && codes.length > 0) {
            return UScript.getShortName(codes[0]);
        }
        return "";
    }

    /**
     * @return An array of all system font paths.
     */
    public String[] getFontPaths() {
        // Returns a copy so callers cannot alter the stored list.
        return fontPaths.clone();
    }

    /**
     * Jump out of this element.
     */
    private void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The parser must be on a START_TAG. It returns on that element's matching END_TAG, with
        // nested elements counted by depth.
        for (int depth = 1; depth > 0;) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    ++depth;
                    break;
                case XmlPullParser.END_TAG:
                    --depth;
                    break;
            }
        }
    }

    /**
     * Reads the familyset element in the {@link FontManager#FALLBACK_FONTS_FILE} file.
     *
     * @param readFonts stores a list of font paths
     */
    private void readFallbackFamilySet(XmlPullParser parser, ArrayList<String> readFonts)
            throws IOException, XmlPullParserException {

        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "familyset");

        // The fallback format nests files inside fileset elements within each family.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if ("family".equals(name))
                // Reads the family element
                readFallbackFamily(parser, readFonts);
            else
                // Skip the element with unneeded tag name
                skipElement(parser);
        }

        fontPaths = new String[readFonts.size()];
        fontPaths = readFonts.toArray(fontPaths);
    }

    /**
     * Reads the fonts in the family element
     */
    private void readFallbackFamily(XmlPullParser parser, ArrayList<String> readFonts)
            throws IOException, XmlPullParserException {

        // Read the contents of the family tag
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("fileset".equals(name)) {
                readFileSet(parser, readFonts);
            } else {
                skipElement(parser);
            }
        }
    }

    private boolean isTraditionalRegion (String country) {
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    private Locale parseLocaleOrDefault(String localeTag) {
        if (localeTag == null || localeTag.isEmpty()) {
            return Locale.getDefault();
        }

        return parseLocale(localeTag);
    }

    /**
     * Read the values of file tags, and fileset tags can have multiple file tags.
     */
    private void readFileSet(XmlPullParser parser, ArrayList<String> readFonts) throws IOException, XmlPullParserException {
        // Only the first file element in a fileset is read. Later siblings are skipped.
        boolean readed = false;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if ("file".equals(name) && !readed) {
                // Read the file tag
                readFile(parser, readFonts);
                //The first one is the default font
                readed = true;
            } else {
                skipElement(parser);
            }
        }
    }

    /**
     * Read the file label.
     */
    private void readFile(XmlPullParser parser, ArrayList<String> readFonts) throws IOException, XmlPullParserException {
        // file node no weight info
        // although there are file nodes without an variant, but the variants should be the same
        String variant = parser.getAttributeValue(null, "variant");
        // A file without a variant is accepted alongside "elegant".
        if ((variant == null) || variant.equals("elegant")) {
            String localeTag = parser.getAttributeValue(null, "lang");

            StringBuilder fontFileSB = new StringBuilder();
            while (parser.next() != XmlPullParser.END_TAG) {
                int eventType = parser.getEventType();
                if (eventType == XmlPullParser.TEXT) {
                    fontFileSB.append(parser.getText());
                } else if (eventType == XmlPullParser.START_TAG) {
                    skipElement(parser);
                }
            }
            String fontFile = fontFileSB.toString().trim();

            addFontFile(localeTag, null, fontFile, readFonts);
        } else {
            skipElement(parser);
        }
    }

    /**
     * Parses the font file elements in FALLBACK_FONTS_FILE and stores the font paths in
     * fontPaths.
     */
    private void parseFallbackFonts() throws IOException, XmlPullParserException {
        ArrayList<String> readList = new ArrayList<String>();
        // Roboto is inserted first so it stays at index 0 and becomes the default path ahead of
        // any parsed entry.
        readList.add("/system/fonts/Roboto-Regular.ttf");
        try (InputStream inputStream = new FileInputStream(FALLBACK_FONTS_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser detect it from the document.
            parser.setInput(inputStream, null);
            readFallbackFamilySet(parser, readList);
        }

        fontPaths = new String[readList.size()];
        fontPaths = readList.toArray(fontPaths);
    }

    private void parseSystemFonts() throws IOException, XmlPullParserException {
        try (InputStream inputStream = new FileInputStream(FONTS_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            // This file is read with an explicit UTF-8 encoding instead of detection.
            parser.setInput(inputStream, "utf-8");
            readFamilySet(parser);
        }
    }

    private Locale parseLocale(String localeTag) {
        if (USE_LANGUAGE_TAGS) {
            return toLocaleTag(localeTag);
        }

        // Fallback without language tag support
        Locale locale;
        // Any Hant or TW/HK/MO subtag maps to Locale.TAIWAN. Otherwise only the language survives,
        // so "en-US" becomes "en".
        if (localeTag.contains("-")) {
            String[] items = localeTag.split("-");
            for (int i = 1; i < items.length; i++) {
                if ("Hant".equals(items[i]) || isTraditionalRegion(items[i])) {
                    return Locale.TAIWAN;
                }
            }
            locale = new Locale(items[0]);
        } else {
            locale = new Locale(localeTag);
        }
        return locale;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Locale toLocaleTag(String localeTag) {
        return Locale.forLanguageTag(localeTag);
    }

    private String defaultFontPath() {
        // Falls back to the fixed Roboto path only when no path list is available.
        if (fontPaths != null && fontPaths.length > 0) return fontPaths[0];

        return "/system/fonts/Roboto-Regular.ttf";
    }
}
