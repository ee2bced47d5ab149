// Stand-in for the IdaaS sign-in service (not rebuilt): a small HTTP server on the loopback
// address that checks a user name and password and hands back what the IdaaS SDK stores (mtoken,
// session token, user name). Runs on the host, from tests or with
//   java -cp target/classes com.huawei.his.idaas.standin.SignInStandIn PORT USER:PASSWORD ...
// It answers, under any path prefix:
//   GET  .../login1/       the login page (its script hands the reply to the app's webLoader bridge)
//   POST .../login1/       form userName, password -> {success, mtoken, token, rememberAccountNameMobile}
//   POST .../mtoken-auth   JSON {mtoken}           -> {success, userinfo, token}
//   POST .../logout        JSON {mtoken}           -> {success}
// A user that needs a second factor (requireSecondFactor) signs in with needSFReg "1", auType "6"
// (phone and mail), phoneNumber and mailAddr in the login reply, and then:
//   POST .../sf-info       form userName, authActType (1 phone, 2 mail) -> {success}; a new code is
//                          "sent", which the test reads as the phone or mailbox would (sentCode)
//   POST .../sf-confirm    form userName, authActType, userAuInfo (the code; the password for 3)
//                          -> {success}
package com.huawei.his.idaas.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SignInStandIn {
    private static final Pattern MTOKEN = Pattern.compile("\"mtoken\"\\s*:\\s*\"([^\"]*)\"");

    private static final String PAGE = "<!DOCTYPE html><html><body><form id=\"f\">"
            + "<input name=\"userName\" placeholder=\"user name\"><input name=\"password\" type=\"password\">"
            + "<button>Sign in</button></form><script>document.getElementById('f').onsubmit=function(e){"
            + "e.preventDefault();var x=new XMLHttpRequest();x.open('POST',location.pathname);"
            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
            + "x.onload=function(){window.webLoader.intoApp(btoa(x.responseText));};"
            + "x.send(new URLSearchParams(new FormData(this)).toString());};</script></body></html>";

    private final Map<String, String> users;

    /**
     * mtoken to user name of the open sessions.
     */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    /**
     * User name to the phone and mail address of the users that need a second factor.
     */
    private final Map<String, String[]> secondFactors = new ConcurrentHashMap<>();

    /**
     * User name to the second-factor code last sent.
     */
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();

    private final HttpServer server;

    public SignInStandIn(int port, Map<String, String> users) throws IOException {
        this.users = users;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public SignInStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public SignInStandIn requireSecondFactor(String user, String phone, String mail) {
        secondFactors.put(user, new String[] {phone, mail});
        return this;
    }

    /**
     * The code last sent to the user's phone or mail, or null.
     */
    public String sentCode(String user) {
        return sentCodes.get(user);
    }

    /**
     * http://loopback-address:port, to which the SDK's URLs are set.
     */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (path.endsWith("/login1/") && !post) {
            send(exchange, 200, "text/html; charset=utf-8", PAGE);
        } else if (path.endsWith("/login1/")) {
            send(exchange, 200, "application/json", login(form(body)));
        } else if (path.endsWith("/mtoken-auth") && post) {
            send(exchange, 200, "application/json", mtokenAuth(mtoken(body)));
        } else if (path.endsWith("/sf-info") && post) {
            send(exchange, 200, "application/json", sendCode(form(body)));
        } else if (path.endsWith("/sf-confirm") && post) {
            send(exchange, 200, "application/json", confirm(form(body)));
        } else if (path.endsWith("/logout") && post) {
            String mtoken = mtoken(body);
            send(exchange, 200, "application/json",
                    mtoken != null && sessions.remove(mtoken) != null ? "{\"success\":true}" : failure("no session"));
        } else {
            send(exchange, 404, "text/plain", "not found");
        }
    }

    private String login(Map<String, String> form) {
        String user = form.get("userName");
        String password = users.get(user);
        if (password == null || !password.equals(form.get("password"))) {
            return failure("wrong user name or password");
        }
        String mtoken = UUID.randomUUID().toString();
        sessions.put(mtoken, user);
        String[] factor = secondFactors.get(user);
        String secondFactor = factor == null ? "" : ",\"needSFReg\":\"1\",\"auType\":\"6\",\"phoneNumber\":"
                + quote(factor[0]) + ",\"mailAddr\":" + quote(factor[1]);
        return "{\"success\":true,\"mtoken\":\"" + mtoken + "\",\"token\":" + token(mtoken)
                + ",\"rememberAccountNameMobile\":" + quote(user) + secondFactor + "}";
    }

    private String sendCode(Map<String, String> form) {
        String user = form.get("userName");
        if (!secondFactors.containsKey(user)) {
            return failure("no second factor for this user");
        }
        sentCodes.put(user, String.format("%06d", random.nextInt(1000000)));
        return "{\"success\":true}";
    }

    /**
     * The code sent, for a text message (1) or a mail (2); the user's password for 3.
     */
    private String confirm(Map<String, String> form) {
        String user = form.get("userName");
        String answer = form.get("userAuInfo");
        String expected = "3".equals(form.get("authActType")) ? users.get(user) : sentCodes.get(user);
        if (!secondFactors.containsKey(user) || expected == null || !expected.equals(answer)) {
            return failure("wrong verification code");
        }
        sentCodes.remove(user);
        return "{\"success\":true}";
    }

    private String mtokenAuth(String mtoken) {
        String user = mtoken == null ? null : sessions.get(mtoken);
        if (user == null) {
            return failure("mtoken is not valid");
        }
        return "{\"success\":true,\"token\":" + token(mtoken) + ",\"userinfo\":{\"uid\":" + quote(user)
                + ",\"uuid\":" + quote(UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString())
                + ",\"displayNameEn\":" + quote(user) + ",\"displayNameCn\":" + quote(user) + "}}";
    }

    private static String token(String mtoken) {
        return "{\"session\":\"" + UUID.nameUUIDFromBytes(mtoken.getBytes(StandardCharsets.UTF_8)) + "\"}";
    }

    private static String failure(String message) {
        return "{\"success\":false,\"errorCode\":\"STANDIN-401\",\"errorMsg\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String mtoken(String json) {
        Matcher matcher = MTOKEN.matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> users = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split(":", 2);
            users.put(pair[0], pair[1]);
        }
        SignInStandIn standIn = new SignInStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0, users).start();
        System.out.println("IdaaS sign-in stand-in at " + standIn.baseUrl());
    }
}
