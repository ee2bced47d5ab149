package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * Result of a request sent through {@link ClientFactory}. The body is parsed into the type
 * argument of the subclass: a JSON array arrives at onResponseArray, an object at onResponse.
 * Every event does nothing by default, so callers override only those they need.
 *
 * @param <T> type the body is parsed into
 */
public abstract class HttpCallback<T> {

    /**
     * @return true to get the raw body bytes through onDownload instead of parsed text
     */
    public boolean isIsByte() {
        return false;
    }

    public void onResponse(int code, String body, T data) {
    }

    public void onResponse(int code, String body, JSONObject json, Object data) {
    }

    public void onResponseArray(int code, String body, List<T> list) {
    }

    public void onDownload(int code, String body, byte[] bytes) {
    }

    public void onError(int code, String body, Exception e) {
    }
}
