/*
 * Reads a Locale from a string of the form language, language_country or language_country_variant,
 * choosing the Locale constructor by how many underscore-separated parts there are. f and o follow
 * the same steps, and a null or empty string gives null.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.util.Locale;

class LocaleCodec extends ObjectReaderBase {
    static final LocaleCodec INSTANCE = new LocaleCodec();

    LocaleCodec() {
        super(Locale.class);
    }

    @Override
    public Object f(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        String loc = jsonReader.b2();
        if (loc == null || loc.isEmpty()) {
            return null;
        } else {
            // Example: "zh_CN" gives new Locale("zh", "CN"). Parts after the third are ignored,
            // and split drops trailing empty parts, so "en_" gives new Locale("en").
            String[] items = loc.split("_");
            if (items.length == 1) {
                return new Locale(items[0]);
            } else if (items.length == 2) {
                return new Locale(items[0], items[1]);
            } else {
                return new Locale(items[0], items[1], items[2]);
            }
        }
    }

    @Override
    public Object o(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        String loc = jsonReader.b2();
        if (loc == null || loc.isEmpty()) {
            return null;
        } else {
            String[] items = loc.split("_");
            if (items.length == 1) {
                return new Locale(items[0]);
            } else if (items.length == 2) {
                return new Locale(items[0], items[1]);
            } else {
                return new Locale(items[0], items[1], items[2]);
            }
        }
    }
}
