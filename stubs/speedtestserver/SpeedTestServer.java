// Replaces the internet speed test servers the app measures against (their server list and the
// hello, download and upload pages), as a small HTTP server on this machine's loopback.
package speedtestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves /speedtest-servers.php (a list with this server), /speedtest/hello, /speedtest/download
 * (size bytes) and /speedtest/upload.php. Each connection moves at most 1 MB a second, and the
 * bytes sent and received are counted.
 */
public final class SpeedTestServer {
    private static final int CHUNK = 64 * 1024;

    private final HttpServer server;

    private final AtomicLong sent = new AtomicLong();

    private final AtomicLong received = new AtomicLong();

    private SpeedTestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + port + "/speedtest/";
        server.createContext("/speedtest-servers.php", exchange -> reply(exchange,
            "<settings><servers><server url=\"" + base + "upload.php\" url2=\"" + base + "upload.php\""
                + " lat=\"48.86\" lon=\"2.35\" name=\"Loopback\" country=\"Local\""
                + " sponsor=\"Loopback test server\" host=\"127.0.0.1:" + port + "\"/></servers></settings>"));
        server.createContext("/speedtest/hello", exchange -> reply(exchange, "hello"));
        server.createContext("/speedtest/download", this::download);
        server.createContext("/speedtest/upload.php", this::upload);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static SpeedTestServer start(int port) throws IOException {
        return new SpeedTestServer(port);
    }

    public long sentBytes() {
        return sent.get();
    }

    public long receivedBytes() {
        return received.get();
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        long size = Long.parseLong(query.replaceAll(".*size=(\\d+).*", "$1"));
        byte[] chunk = new byte[CHUNK];
        Arrays.fill(chunk, (byte) 'a');
        exchange.sendResponseHeaders(200, size);
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= CHUNK) {
                int n = (int) Math.min(CHUNK, left);
                out.write(chunk, 0, n);
                sent.addAndGet(n);
                pause();
            }
        } catch (IOException e) {
            // the client stopped reading
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] buffer = new byte[CHUNK];
        try (InputStream in = exchange.getRequestBody()) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                received.addAndGet(n);
                pause();
            }
            reply(exchange, "size=" + received.get());
        } catch (IOException e) {
            // the client stopped sending
        }
    }

    /** 64 KB every 64 ms: 1 MB a second. */
    private static void pause() {
        try {
            Thread.sleep(64);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
