/*
 * Wraps the caller's callback for the csi login: failures pass straight through, and a success
 * counts only when it carries the connect-success text, after which progress is reported and the
 * AP name and MAC are fetched.
 */
package unnamed;

import com.huawei.libcommon.R;

class ConnectCallback extends ResultCallback {
    ConnectCallback(BleApConnector connector, ResultCallback callback) {
        this.connector = connector;
        this.callback = callback;
    }

    final BleApConnector connector;
    final ResultCallback callback;


    @Override
    public void onFailure(int code, String data) {
        this.callback.onFailure(code, data);
    }

    @Override
    public void onSuccess(String data) {
        // loginToAp passes "" when no CLI prompt followed the login, which turns into failure code
        // 1 here.
        if (!BleApConnector.getActivity(this.connector)
                .getString(R.string.connect_success)
                .equals(data)) {
            this.callback.onFailure(1, BleApConnector.getActivity(this.connector).getString(R.string.ble_connect_error));
            return;
        }
        BleApConnector.getLoginCallback(this.connector).onStatus(BleApConnector.getActivity(this.connector).getString(R.string.getting_ap_info));
        BleApConnector.invokeFetchApName(this.connector, this.callback);
    }
}
