package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.UUID;

/**
 * Safety checks of the Wi-Fi monitor on the network now in use.
 */
public final class NetworkChecker {
    private static final int TIMEOUT_MS = 3000;

    private NetworkChecker() {
    }

    /**
     * DNS hijack check: asks the resolver for a random name under the reserved ".invalid" domain,
     * which no honest resolver answers. True when an address comes back.
     */
    public static boolean checkDns(Context context) throws UnknownHostException {
        try {
            return InetAddress.getAllByName(UUID.randomUUID() + ".invalid").length > 0;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Phishing (portal) check: fetches the probe page set under "portal_check_url", which answers
     * 204 with no content. True when the network answers it with anything else (a portal or a
     * spoofed page); false on 204 or when the probe is not reached.
     */
    public static boolean isOnline(Context context) {
        String url = SettingsStore.getInstance(context).getString("portal_check_url",
                "http://connectivitycheck.gstatic.com/generate_204");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            return connection.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
