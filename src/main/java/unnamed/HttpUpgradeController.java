/*
 * Drives a leader AP's upgrade by posting customize codes to the device's customize URL and
 * passing each answer to an UpgradeCallback. Every request goes through post, which sends the same
 * form body with only the code changed. Codes 162, 158, 164 and 163 hand back the raw status and
 * text unparsed. Both code-165 calls parse the answer with parseApList: onSuccess returns the APs
 * keyed by MAC, and onFailure returns them as a list. The only state is the URL, which is built
 * once at construction.
 */
package unnamed;

import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Upgrade flow of a standard leader AP through its customize.cgi codes: open the upgrade
 * session (162), read the version list (158), start (163) or stop (164) the upgrade, and read the
 * APs' upgrade state (165, an "apList" answer).
 */
public class HttpUpgradeController extends HttpHandler {
    private final String customizeUrl;

    public HttpUpgradeController(HttpUtil httpUtil) {
        super(httpUtil);
        // baseUrl is inherited from HttpHandler, whose constructor has already run, so the URL is
        // fixed for this instance.
        customizeUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CUSTOMIZE_URL.getUrl(), baseUrl);
    }

    private void post(int code, ResultListener listener) {
        // For code 165 the body is "htmlID=1000&CustomizeCode=165".
        httpUtil.sendRequest(customizeUrl, "htmlID=1000&CustomizeCode=" + code, "xml", listener);
    }

    /**
     * Relays status and response text as received; a transport error reaches callback.onError.
     */
    private void postForResponse(int code, UpgradeCallback callback) {
        post(code, new ResultListener() {
            @Override
            public void onResult(int status, String response) {
                callback.onResponse(status, response);
            }

            @Override
            public void onError(int status, Exception e) {
                callback.onError(status, e);
            }
        });
    }

    /**
     * The APs of an "apList" answer, each with its versions and upgrade state.
     */
    private static List<APUpdate> parseApList(String response) throws JSONException {
        List<APUpdate> items = new ArrayList<>();
        JSONArray apList = new JSONObject(response).optJSONArray("apList");
        // A missing or non-array "apList" stops the loop at once, giving an empty list rather than
        // an exception.
        for (int i = 0; apList != null && i < apList.length(); i++) {
            // An element that is not an object throws JSONException, which aborts the whole parse,
            // not just that AP.
            JSONObject obj = apList.getJSONObject(i);
            APUpdate item = new APUpdate();
            item.setAPId(obj.optInt("apId"));
            item.setName(obj.optString("apName"));
            item.setMac(obj.optString("apMac"));
            item.setDeviceType(obj.optString("apType"));
            item.setCurVer(obj.optString("curVer"));
            item.setPushVer(obj.optString("pushVer"));
            // A numeric percent is stored as text, e.g. 42 becomes "42", and a missing one becomes
            // "0".
            item.setUpdateProgress(String.valueOf(obj.optInt("percent")));
            item.setUpdateStatus(obj.optString("upStatus"));
            items.add(item);
        }
        return items;
    }

    @Override
    public void onBegin(UpgradeCallback callback) {
        postForResponse(162, callback);
    }

    /**
     * Progress poll: the map of APs by MAC, the raw "apList" answer and no error text.
     */
    @Override
    public void onSuccess(UpgradeCallback callback) {
        post(165, new ResultListener() {
            @Override
            public void onResult(int status, String response) {
                Map<String, APUpdate> updates = new HashMap<>();
                try {
                    for (APUpdate item : parseApList(response)) {
                        // APs sharing a MAC overwrite each other, and the last one listed wins.
                        updates.put(item.getMac(), item);
                    }
                } catch (JSONException e) {
                    // parseApList returns nothing when it throws, so the map stays empty here.
                    FileLogger.getInstance().log("error", "upgrade state not readable");
                }
                // Called even after a parse failure, so the callback still gets the raw answer
                // along with an empty map.
                callback.onUpgradeInfos(updates, response, "");
            }

            @Override
            public void onError(int status, Exception e) {
                callback.onError(status, e);
            }
        });
    }

    /**
     * The APs the leader manages, for the upgrade list.
     */
    @Override
    public void onFailure(UpgradeCallback callback) {
        post(165, new ResultListener() {
            @Override
            public void onResult(int status, String response) {
                try {
                    callback.onDeviceInfos(parseApList(response));
                } catch (JSONException e) {
                    // Unlike the poll in onSuccess, a parse failure here is reported as an error
                    // carrying the HTTP status.
                    callback.onError(status, e);
                }
            }

            @Override
            public void onError(int status, Exception e) {
                callback.onError(status, e);
            }
        });
    }

    /**
     * The version list; the screen parses the raw answer.
     */
    @Override
    public void onProgress(UpgradeCallback callback) {
        postForResponse(158, callback);
    }

    @Override
    public void onCancel(UpgradeCallback callback) {
        postForResponse(164, callback);
    }

    @Override
    public void onFinish(UpgradeCallback callback) {
        postForResponse(163, callback);
    }
}
