// Stand-in for the campus controller (the cloud controller that the controller login, the sites,
// operation, data analysis and dial-test screens talk to; a server, not rebuilt). It serves HTTPS
// on the loopback address and keeps in memory what the app creates and changes, answering the
// app's reads from it. The app finds it through the address the controller login screen stores
// (preferences "campusip" = 127.0.0.1 and "campusport" = its port; SingleApplication's ip; the
// HttpUtils host and port), the same way it finds a real controller. Screens that build their
// urls from "campusip" alone reach the controller's standard port 443: for them it listens on 443
// (the test set-up com.huawei.acceptance.CampusController waits while another run holds it).
// Screens that name the port 18002 (the password reset, the phone login, the phone change's code
// check) or 18008 (the phone login's tenant and user info) reach it where it listens there too
// (alsoOn).
// Its certificate is the loopback stand-ins' one
// (StandInLeaderAp.certificate()): the app trusts it once it is among the bundled certificates
// (assets folder PREFABRICATED_CERTIFICATE_DIR), as for the leader AP.
//
// API for the handler classes of this folder (keep it small and stable):
//   - each part writes its own class here with `static void register(StandInController c)` and
//     adds one line for it in the constructor below;
//   - c.on(method, path, handler): answers method (GET, POST, PUT, DELETE) on path; a path that
//     ends in "*" takes every path it starts with (the longest registered one wins). The handler
//     gets the Call and returns the answer's text (JSON), or null for 404 (or the status it set);
//     when two parts take the same path, the one registered later answers what the first leaves
//     (null);
//   - Call: method, path, query and body of the request; param(name) (query or form field, URL
//     decoded), json() (the body as a JSON object), header(name), user() (the logged-in user's
//     row, or null), status(code), setHeader(name, value), bytes(contentType, data) for an answer
//     that is not text;
//   - c.table(name): an in-memory list of JSON rows, created empty on first use (lock it while
//     iterating); c.add(table, row) adds a row with a new "id" when it has none; c.find(table,
//     field, value) gives the first row whose field equals value;
//   - c.openSession(user) makes a session for a user row and hands back its cookie;
//   - ok(data) and error(code, message) build the controller's answers {"errcode","errmsg","data"}.
// Accounts are rows of table "users": name, password, email, phone, tenantId, tenantName,
// tenantType ("2" a tenant, "1" an MSP, "0" the system admin), mustChangePassword (LoginHandlers).
//
// Run by hand (after a build): java -cp target/classes standin.controller.StandInController 18008 alice:secret
// then enter 127.0.0.1 and the port on the login screen.
package standin.controller;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.StandInLeaderAp;

public final class StandInController implements AutoCloseable {
    /** Answers one kind of request. */
    public interface Handler {
        String handle(Call call) throws Exception;
    }

    private static final Gson GSON = new Gson();

    private static final String SESSION_COOKIE = "bspsession";

    private final HttpsServer server;

    private final List<HttpsServer> others = Collections.synchronizedList(new ArrayList<>());

    private final ExecutorService workers = Executors.newCachedThreadPool();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    /** Serves on 127.0.0.1:port (0: a free port; 443 for screens whose urls name no port). */
    public StandInController(int port) throws Exception {
        LoginHandlers.register(this);
        OperationHandlers.register(this);
        RegisterHandlers.register(this);
        InsightHandlers.register(this);
        DialTestHandlers.register(this);
        SiteHandlers.register(this);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(StandInLeaderAp.keyStore(), StandInLeaderAp.STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = listen(port, new HttpsConfigurator(tls));
    }

    /** An HTTPS server on 127.0.0.1:port that serves this stand-in's routes. */
    private HttpsServer listen(int port, HttpsConfigurator tls) throws IOException {
        HttpsServer listening = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        listening.setHttpsConfigurator(tls);
        listening.createContext("/", this::serve);
        listening.setExecutor(workers);
        listening.start();
        return listening;
    }

    public static void main(String[] args) throws Exception {
        StandInController controller = new StandInController(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] account = args[i].split(":", 2);
            JsonObject user = new JsonObject();
            user.addProperty("name", account[0]);
            user.addProperty("password", account[1]);
            controller.add("users", user);
        }
        System.out.println("controller stand-in at 127.0.0.1, port " + controller.port());
    }

    /** The certificate (DER) that the app must trust. */
    public static byte[] certificate() throws Exception {
        return StandInLeaderAp.certificate();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Answers on 127.0.0.1:port as well, from the same rows. */
    public void alsoOn(int port) throws IOException {
        others.add(listen(port, server.getHttpsConfigurator()));
    }

    public void on(String method, String path, Handler handler) {
        routes.merge(method + " " + path, handler, (first, second) -> call -> {
            String answer = first.handle(call);
            return answer != null ? answer : second.handle(call);
        });
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> Collections.synchronizedList(new ArrayList<>()));
    }

    public JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", UUID.randomUUID().toString());
        }
        table(table).add(row);
        return row;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = table(table);
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** A new session of the user; the cookie to set. */
    public String openSession(JsonObject user) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, user);
        return SESSION_COOKIE + "=" + id + "; Path=/";
    }

    public static String ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        answer.addProperty("errmsg", "");
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return answer.toString();
    }

    public static String error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", code);
        answer.addProperty("errmsg", message);
        return answer.toString();
    }

    @Override
    public void close() {
        server.stop(0);
        others.forEach(other -> other.stop(0));
        workers.shutdownNow();
    }

    private Handler route(String method, String path) {
        Handler exact = routes.get(method + " " + path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : routes.keySet()) {
            String prefix = key.substring(0, key.length() - 1);
            if (key.endsWith("*") && (method + " " + path).startsWith(prefix)
                && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best + "*");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(this, exchange);
        Handler handler = route(call.method, call.path);
        String answer;
        try {
            answer = handler == null ? null : handler.handle(call);
        } catch (Exception e) {
            call.status(500);
            answer = error("500", String.valueOf(e));
        }
        byte[] bytes;
        if (call.bytes != null) {
            bytes = call.bytes;
        } else if (answer == null) {
            if (call.status == 200) {
                call.status(404);
            }
            bytes = "Not Found".getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = answer.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(call.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request to the stand-in, and what its answer carries besides its text. */
    public static final class Call {
        public final String method;

        public final String path;

        public final String query;

        public final String body;

        private final StandInController controller;

        private final HttpExchange exchange;

        private int status = 200;

        private byte[] bytes;

        Call(StandInController controller, HttpExchange exchange) throws IOException {
            this.controller = controller;
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        /** A query or form field, URL decoded once; null when absent. */
        public String param(String name) {
            String form = exchange.getRequestHeaders().getFirst("Content-Type");
            String fields = (query == null ? "" : query)
                + (form != null && form.startsWith("application/x-www-form-urlencoded") ? "&" + body : "");
            for (String field : fields.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair[0].equals(name)) {
                    return pair.length == 2 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "";
                }
            }
            return null;
        }

        /** The body as a JSON object (empty when it is none). */
        public JsonObject json() {
            try {
                JsonElement json = JsonParser.parseString(body);
                return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            } catch (JsonParseException e) {
                return new JsonObject();
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The row of the user whose session the request's cookie names, or null. */
        public JsonObject user() {
            String cookies = header("Cookie");
            if (cookies == null) {
                return null;
            }
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && SESSION_COOKIE.equals(pair[0])) {
                    return controller.sessions.get(pair[1]);
                }
            }
            return null;
        }

        /** Ends the request's session. */
        public void closeSession() {
            JsonObject user = user();
            controller.sessions.values().removeIf(row -> row == user);
        }

        public void status(int code) {
            status = code;
        }

        public void setHeader(String name, String value) {
            exchange.getResponseHeaders().add(name, value);
        }

        public void bytes(String contentType, byte[] data) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            bytes = data;
        }
    }
}
