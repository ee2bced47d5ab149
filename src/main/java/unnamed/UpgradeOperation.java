package unnamed;

import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;

import java.util.Map;

/**
 * Upgrade steps the diagnosis screen runs before its optimisation: check for new versions, then
 * upgrade all devices. Each step reports onMessage when the device answered, or onError. The
 * device-specific requests come from the upgrade handler.
 */
public class UpgradeOperation {
    private final HttpHandler handler;

    public UpgradeOperation(HttpHandler handler) {
        this.handler = handler;
    }

    /**
     * Queries the upgrade state of the devices; onMessage gets the state the device reported.
     */
    public void checkUpgrade(ResultListener2 listener) {
        handler.onProgress(new UpgradeCallback() {
            @Override
            public void onUpdate(Map<String, APUpdate> updates, String siteId, String status) {
                listener.onMessage(status);
            }

            @Override
            public void onError(int code, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * Starts the upgrade of all devices; onMessage gets the device's answer.
     */
    public void applyUpgrade(ResultListener2 listener) {
        handler.onFinish(new UpgradeCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                listener.onMessage(response);
            }

            @Override
            public void onError(int code, Exception exception) {
                listener.onError(exception);
            }
        });
    }
}
