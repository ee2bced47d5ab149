package unnamed;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Reshapes the JSON of a database bean for export and import: a foreign object is written as its
 * key only, and read back as an object holding that key.
 */
public final class JsonFieldUtils {
    private static final Gson GSON = new Gson();

    private JsonFieldUtils() {
    }

    /**
     * Replaces the object under from by its key value under to, e.g. "title": {"id": 3, ...}
     * becomes "title": 3. A missing or non-object field is left as it is.
     */
    public static void convertField(JSONObject json, String from, String to, String key) throws JSONException {
        JSONObject inner = json.optJSONObject(from);
        if (inner == null) {
            return;
        }
        json.remove(from);
        json.put(to, inner.opt(key));
    }

    /**
     * The reverse of convertField: "title": 3 becomes "title": {"id": 3}.
     */
    public static void restoreField(JSONObject json, String from, String to, String key) throws JSONException {
        if (!json.has(from) || json.opt(from) instanceof JSONObject) {
            return;
        }
        Object value = json.remove(from);
        json.put(to, new JSONObject().put(key, value));
    }

    public static void renameField(JSONObject json, String from, String to) throws JSONException {
        if (json.has(from)) {
            json.put(to, json.remove(from));
        }
    }

    /**
     * Puts value under key only when the object has no such key yet.
     */
    public static void putDefaultValue(JSONObject json, String key, Object value) throws JSONException {
        if (!json.has(key)) {
            json.put(key, value);
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
