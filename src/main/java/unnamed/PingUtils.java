package unnamed;

import java.io.IOException;
import java.net.URI;

/**
 * One system ping of the host of a web address.
 */
public final class PingUtils {
    private PingUtils() {
    }

    /**
     * True when the host of the address (or the address itself when it has no scheme) answers one
     * ping within two seconds.
     */
    public static boolean pingHost(String address) {
        String host = address;
        try {
            if (address.contains("://")) {
                host = URI.create(address).getHost();
            }
            Process process = new ProcessBuilder("ping", "-c", "1", "-W", "2", host).start();
            return process.waitFor() == 0;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
