package unnamed;

import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;

import java.util.List;
import java.util.Map;

/**
 * Receives the answers of an AP upgrade service. The services report through one set of names
 * (onResponse, onDeviceInfos, onUpgradeInfos, onError with the exception) and the screens listen
 * under others; each report passes on to the names a caller overrides.
 */
public abstract class UpgradeCallback {
    public void onResponse(int statusCode, String response) {
        onSuccess(statusCode, response);
    }

    public void onSuccess(int statusCode, String response) {
    }

    public void onDeviceInfos(List<APUpdate> items) {
        onListLoaded(items);
    }

    public void onListLoaded(List<APUpdate> items) {
        onSuccess(items);
    }

    public void onSuccess(List<APUpdate> items) {
    }

    public void onUpgradeInfos(Map<String, APUpdate> updates, String siteId, String status) {
        onMapLoaded(updates, siteId, status);
    }

    public void onMapLoaded(Map<String, APUpdate> updates, String siteId, String status) {
        onUpdate(updates, siteId, status);
    }

    public void onUpdate(Map<String, APUpdate> updates, String siteId, String status) {
    }

    public void onError(int code, Exception exception) {
        onFailure(code, exception);
    }

    public void onFailure(int code, Exception exception) {
        onError(code, exception == null ? "" : String.valueOf(exception.getMessage()));
    }

    public void onError(int code, String message) {
    }
}
