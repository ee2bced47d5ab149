package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Routes the app's traffic through the AP's Wi-Fi while the set-up talks to the AP: that Wi-Fi has
 * no internet yet, so the system would otherwise send the requests over mobile data. close()
 * gives the routing back.
 */
public class RegistrationHelper {
    private final ConnectivityManager connectivity;

    private ConnectivityManager.NetworkCallback callback;

    public RegistrationHelper(Activity activity) {
        connectivity = (ConnectivityManager) activity.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Binds the app to the Wi-Fi network once it is available.
     *
     * @param ssid the AP's SSID the phone joins
     */
    public void register(String ssid) {
        if (connectivity == null || callback != null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connectivity.bindProcessToNetwork(network);
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        connectivity.registerNetworkCallback(request, callback);
    }

    public void close() {
        if (connectivity == null || callback == null) {
            return;
        }
        connectivity.unregisterNetworkCallback(callback);
        connectivity.bindProcessToNetwork(null);
        callback = null;
    }
}
