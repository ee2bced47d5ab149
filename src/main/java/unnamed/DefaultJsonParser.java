package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.huawei.his.idaas.sso.sdk.android.network.parser.JsonParser;

/**
 * The SDK's JSON parser, on gson. Text that is not JSON of the type gives null.
 */
public class DefaultJsonParser implements JsonParser {
    private final Gson gson = new Gson();

    @Override
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T parse(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            AppLogger.warnError(e);
            return null;
        }
    }
}
