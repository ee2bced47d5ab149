package unnamed;

import android.app.Activity;

/**
 * Keeps the app on the AP's Wi-Fi while the result screen waits for the PPPoE dial-up.
 */
public class PppoeHelper extends RegistrationHelper {
    public PppoeHelper(Activity activity) {
        super(activity);
    }

    public void startCheck(String ssid) {
        register(ssid);
    }

    public void release() {
        close();
    }
}
