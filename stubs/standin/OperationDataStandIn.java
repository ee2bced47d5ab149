// Stand-in for the operation content service (the cloud that hands the home its banners and its
// "frontier courier" express items; not rebuilt): a small HTTP server on the loopback address that
// keeps the entries it is given (type 1 a banner, 2 an express item; id, picture text, page link,
// picture) and answers the home's requests from them, at the addresses of config.properties:
//   BANNER_URL_NEW and EXPRESS_URL_ALL  .../operation/list       every entry (the app keeps its type)
//   EXPRESS_URL_FIRST                   .../operation/express    the number of express items and the first
//   HOME_UPDATA_TIME_URL                .../operation/updatetime when the banners and the express items last changed
// The tests start it at the test config's port and add the entries they need.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class OperationDataStandIn {
    private final HttpServer server;

    private final List<JsonObject> entries = new ArrayList<>();

    private final String[] updated = {"", ""};

    public OperationDataStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/operation/", this::handle);
    }

    public OperationDataStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Publishes an entry: type 1 a banner, 2 an express item; an empty link shows the picture
     * itself.
     */
    public synchronized void add(int type, String id, String text, String link, byte[] picture) {
        JsonObject entry = new JsonObject();
        entry.addProperty("operationId", id);
        entry.addProperty("operationType", type);
        entry.addProperty("operationImageText", text);
        entry.addProperty("operationHtmlUrl", link);
        entry.addProperty("imageData", Base64.getEncoder().encodeToString(picture));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        entry.addProperty("operationTime", now);
        entries.add(entry);
        if (type == 1 || type == 2) {
            updated[type - 1] = now;
        }
    }

    private synchronized String answer(String path) {
        if (path.endsWith("/list")) {
            JsonArray list = new JsonArray();
            entries.forEach(list::add);
            return list.toString();
        }
        if (path.endsWith("/express")) {
            JsonObject first = new JsonObject();
            int count = 0;
            for (JsonObject entry : entries) {
                if (entry.get("operationType").getAsInt() == 2 && count++ == 0) {
                    first.add("imageModel", entry);
                }
            }
            first.addProperty("imageCount", count);
            return first.toString();
        }
        if (path.endsWith("/updatetime")) {
            JsonObject times = new JsonObject();
            times.addProperty("bannerLastUpdateDate", updated[0]);
            times.addProperty("expressLastUpdateDate", updated[1]);
            return times.toString();
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer = answer(exchange.getRequestURI().getPath());
        byte[] body = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
