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
                if (host == null) {
                    return false;
                }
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

    /**
     * Runs one ping command (count, packet size, timeout in ms) on a worker thread and hands its
     * output to the listener, with the address.
     */
    public static void pingAsync(android.content.Context context, String count, String size, String timeoutMs,
        String address, ResultListener2 listener) {
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            try {
                Process process = new ProcessBuilder("ping", "-c", count, "-s", size, "-W",
                    String.valueOf(Math.max(1, Integer.parseInt(timeoutMs) / 1000)), address)
                    .redirectErrorStream(true).start();
                try (java.io.BufferedReader reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(process.getInputStream(), java.nio.charset.StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                    }
                }
                process.waitFor();
            } catch (IOException | NumberFormatException e) {
                output.append(e.getMessage());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            listener.onResult(address, output.toString());
        }).start();
    }
}
