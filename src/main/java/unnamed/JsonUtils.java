/*
 * Wraps one shared Gson instance; parse failures surface as null, or as an empty list for list
 * methods.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON conversion through Gson. Malformed text gives null for an object or map and an empty list
 * for a list, instead of an exception.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            // A null json string also yields null here.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Same result as fromJson.
     */
    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static JSONArray toJsonArray(String[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (String value : values) {
                array.put(value);
            }
        }
        return array;
    }

    /**
     * Called when a Class is passed, since that overload is more specific than the one taking
     * Type.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JsonElement element = json == null ? null : JsonParser.parseString(json);
            // Null text or a JSON value that is not an array gives an empty list.
            if (element == null || !element.isJsonArray()) {
                return list;
            }
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(GSON.fromJson(item, clazz));
            }
        } catch (JsonParseException e) {
            // One malformed element discards the elements already read, so the caller gets all
            // elements or none.
            list.clear();
        }
        return list;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static Map<String, Object> parseMap(String json, Type type) {
        // The caller supplies a map Type; a mismatch or malformed text gives null.
        return fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Type type) {
        // Relies on type describing a list; a failed parse becomes an empty, modifiable list.
        List<T> list = fromJson(json, type);
        return list == null ? new ArrayList<>() : list;
    }

}
