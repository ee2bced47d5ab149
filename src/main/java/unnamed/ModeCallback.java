/*
 * Receives the scan outcome: a found device starts the GATT connection with the stored mode as
 * login type, while a scan failure goes to the connector's loginCallback.
 */
package unnamed;

class ModeCallback extends ResultCallback {
    ModeCallback(BleApConnector connector, String mode) {
        this.connector = connector;
        this.mode = mode;
    }

    final BleApConnector connector;
    final String mode;

    @Override
    public void onFailure(int code, String data) {
        BleApConnector.getLogger().log("error", "ble getMode fail!");
        BleApConnector.getLoginCallback(this.connector).onFailure(code, data);
    }

    @Override
    public void onSuccess(String data) {
        BleApConnector.connectDevice(this.connector, this.mode);
    }
}
