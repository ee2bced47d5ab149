// Stand-in for the app update service (not rebuilt): a small HTTP server on the loopback address
// that answers the home screen's version check (GET .../operationservice/appVersion under any
// prefix; the app builds the address from URL_API in config.properties) with the newest version
// it was given. Runs on the host, from tests or with
//   java -cp target/classes com.huawei.acceptance.standin.UpdateStandIn PORT VERSION_CODE VERSION_NAME NOTES
package com.huawei.acceptance.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateStandIn {
    private final String answer;

    private final HttpServer server;

    public UpdateStandIn(int port, int versionCode, String versionName, String notes) throws IOException {
        answer = String.format(java.util.Locale.ROOT, "{\"id\":\"1\",\"module\":\"app\",\"versionStr\":\"%s\","
            + "\"updateInfo\":\"%s\",\"updateInfoEn\":\"%s\",\"pkgSign\":\"\",\"downloadUrl\":\"http://127.0.0.1:%d/download\","
            + "\"modelType\":0,\"needUpdate\":1,\"versionCompile\":%d,\"forceUpdateInfo\":\"\",\"forceUpdateInfoEn\":\"\"}",
            quote(versionName), quote(notes), quote(notes), port, versionCode);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    private static String quote(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public UpdateStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean version = exchange.getRequestURI().getPath().endsWith("/operationservice/appVersion");
        byte[] body = (version ? answer : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(version ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        UpdateStandIn standIn = new UpdateStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], args[3]).start();
        System.out.println("update service at http://127.0.0.1:" + standIn.server.getAddress().getPort());
    }
}
