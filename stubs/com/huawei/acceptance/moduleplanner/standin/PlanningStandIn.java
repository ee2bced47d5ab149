// Stand-in for the cloud WLAN planning service (not rebuilt): a small HTTP server on the loopback
// address that keeps projects, buildings, floors, points and hardware-inspection results and
// answers, under any path prefix, the calls the planner screens make (WlanProjectActivity,
// WlanPlannerApi). The app finds it through the setting "api_requesturl" (ServiceUrls).
// Requests without the sign-in cookies header are refused with 401.
//   GET    .../projectmanagerservice/projects?pageIndex&pageSize&userId   the user's projects, paged
//   POST   .../devicelayingservice/commonService/deviceByBuildId          ["id",...] -> device counts
//   GET    .../projectmanagerservice/buildings?projectId                  buildings of a project
//   GET    .../projectmanagerservice/floors?parentId | ?floorId           floors of a building / one
//   GET    .../projectmanagerservice/floors/queryImgForApp?nodeId         a floor's picture (base64)
//   POST   .../insertAppPointInfo, PUT .../updateAppPointInfo             point JSON (pointId, subImgId)
//   DELETE .../deleteAppPointInfo                                         ["pointId"]
//   GET    .../queryPointInfo?pointId | ?subImgId                         points
//   GET    .../sceneconfigservice/hardwareCheck?projectId                 stored inspection results
//   POST   .../sceneconfigservice/hardwareCheck                           answers -> scored result
//   POST   .../emulationservice/appPoints                                 a measured path (AR road test)
//   GET    .../devicelayingservice/aps?apId                               a laid AP and its radios
//   PUT    .../devicelayingservice/aps/updateApMacAndSN                   {id, apSN, apMAC} of a laid AP
// The older planner API of the older survey and planner screens: LegacyPlanningApi.
package com.huawei.acceptance.moduleplanner.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlanningStandIn {
    private final List<JsonObject> projects = new CopyOnWriteArrayList<>();

    private final List<JsonObject> buildings = new CopyOnWriteArrayList<>();

    private final List<JsonObject> floors = new CopyOnWriteArrayList<>();

    private final List<JsonObject> points = new CopyOnWriteArrayList<>();

    private final List<JsonObject> images = new CopyOnWriteArrayList<>();

    private final List<JsonObject> inspections = new CopyOnWriteArrayList<>();

    private final List<JsonObject> appPoints = new CopyOnWriteArrayList<>();

    private final List<JsonObject> aps = new CopyOnWriteArrayList<>();

    private final LegacyPlanningApi legacy = new LegacyPlanningApi(projects, buildings, floors, images);

    private final HttpServer server;

    public PlanningStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public PlanningStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * http://loopback-address:port, the value for the "api_requesturl" setting.
     */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void addProject(String userId, String projectId, String name, int aps) {
        JsonObject project = node("projectId", projectId, "projectName", name, "userId", userId);
        project.addProperty("ap", aps);
        projects.add(project);
    }

    public void addBuilding(String projectId, String id, String name, String nodeType) {
        buildings.add(node("id", id, "nodeName", name, "nodeType", nodeType, "projectId", projectId));
    }

    public void addFloor(String buildingId, String id, String name, String floorNumber) {
        floors.add(node("id", id, "nodeName", name, "nodeType", "2", "parentId", buildingId,
                "floorNumber", floorNumber));
    }

    public void addFloorImage(String floorId, byte[] picture) {
        images.add(node("nodeId", floorId, "imageStream", Base64.getEncoder().encodeToString(picture)));
    }

    public void addPoint(String floorId, String pointId, double x, double y) {
        JsonObject point = node("pointId", pointId, "subImgId", floorId);
        point.addProperty("pointX", x);
        point.addProperty("pointY", y);
        points.add(point);
    }

    /**
     * A laid AP with a radio on each band given: "1" 2.4G, "2" 5G, "3" 6G.
     */
    public void addAp(String apId, String name, String... bands) {
        JsonObject ap = node("apId", apId, "apName", name);
        JsonArray radios = new JsonArray();
        for (String band : bands) {
            radios.add(node("apFrequency", band, "apChannel", "1", "apSignalType", "ax", "freband", "20"));
        }
        ap.add("apFrequencyDtos", radios);
        aps.add(ap);
    }

    /**
     * A user of the older planner API, known there under this id (the projects' userId).
     */
    public void addLegacyUser(String userName, String userId) {
        legacy.addUser(userName, userId);
    }

    /**
     * A planned AP of a floor (older planner API), at a point of the floor's 100 by 100 picture.
     */
    public void addPlannedAp(String floorId, String name, String type, float x, float y, String color) {
        legacy.addAp(floorId, name, type, x, y, color);
    }

    /**
     * The feedback users sent (older API), oldest first.
     */
    public List<JsonObject> feedback() {
        return legacy.feedback();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (LegacyPlanningApi.handles(path)) {
            legacy.handle(exchange, path, body);
        } else if (exchange.getRequestHeaders().getFirst("cookies") == null) {
            send(exchange, 401, "{\"errorCode\":\"401\"}");
        } else if (path.endsWith("/projectmanagerservice/projects")) {
            send(exchange, 200, projectPage(query));
        } else if (path.endsWith("/deviceByBuildId")) {
            send(exchange, 200, deviceCounts(JsonParser.parseString(body).getAsJsonArray()));
        } else if (path.endsWith("/projectmanagerservice/buildings")) {
            send(exchange, 200, select(buildings, "projectId", query.get("projectId")));
        } else if (path.endsWith("/projectmanagerservice/floors")) {
            send(exchange, 200, query.containsKey("floorId") ? select(floors, "id", query.get("floorId"))
                    : select(floors, "parentId", query.get("parentId")));
        } else if (path.endsWith("/floors/queryImgForApp")) {
            JsonArray image = JsonParser.parseString(select(images, "nodeId", query.get("nodeId"))).getAsJsonArray();
            send(exchange, image.isEmpty() ? 404 : 200, image.isEmpty() ? "{}" : image.get(0).toString());
        } else if (path.endsWith("/insertAppPointInfo") || path.endsWith("/updateAppPointInfo")) {
            JsonObject point = JsonParser.parseString(body).getAsJsonObject();
            points.removeIf(p -> p.get("pointId").equals(point.get("pointId")));
            points.add(point);
            send(exchange, 200, "[]");
        } else if (path.endsWith("/deleteAppPointInfo")) {
            JsonArray ids = JsonParser.parseString(body).getAsJsonArray();
            points.removeIf(p -> ids.contains(p.get("pointId")));
            send(exchange, 200, "{}");
        } else if (path.endsWith("/queryPointInfo")) {
            send(exchange, 200, query.containsKey("pointId") ? select(points, "pointId", query.get("pointId"))
                    : select(points, "subImgId", query.get("subImgId")));
        } else if (path.endsWith("/emulationservice/appPoints") && "POST".equals(method)) {
            appPoints.add(JsonParser.parseString(body).getAsJsonObject());
            send(exchange, 200, "{}");
        } else if (path.endsWith("/sceneconfigservice/hardwareCheck") && "POST".equals(method)) {
            send(exchange, 200, inspect(JsonParser.parseString(body).getAsJsonObject()));
        } else if (path.endsWith("/sceneconfigservice/hardwareCheck")) {
            send(exchange, 200, select(inspections, "projectId", query.get("projectId")));
        } else if (path.endsWith("/devicelayingservice/aps")) {
            send(exchange, 200, select(aps, "apId", query.get("apId")));
        } else if (path.endsWith("/aps/updateApMacAndSN")) {
            JsonObject update = JsonParser.parseString(body).getAsJsonObject();
            JsonObject ap = aps.stream().filter(a -> a.get("apId").equals(update.get("id"))).findFirst().orElse(null);
            if (ap == null) {
                send(exchange, 404, "{\"errorCode\":\"404\"}");
            } else {
                ap.add("apSN", update.get("apSN"));
                ap.add("apMAC", update.get("apMAC"));
                send(exchange, 200, "{}");
            }
        } else {
            send(exchange, 404, "{\"errorCode\":\"404\"}");
        }
    }

    private String projectPage(Map<String, String> query) {
        JsonArray own = JsonParser.parseString(select(projects, "userId", query.get("userId"))).getAsJsonArray();
        int size = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        int from = Integer.parseInt(query.getOrDefault("pageIndex", "0")) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(own.size(), from + size); i++) {
            page.add(own.get(i));
        }
        return page.toString();
    }

    private String deviceCounts(JsonArray projectIds) {
        JsonArray counts = new JsonArray();
        for (JsonObject project : projects) {
            if (projectIds.contains(project.get("projectId"))) {
                JsonObject count = node("projectId", project.get("projectId").getAsString());
                count.add("ap", project.get("ap"));
                counts.add(count);
            }
        }
        return counts.toString();
    }

    /**
     * Scores the answers (result 0 passed, 1 failed, 2 not involved, 3 not answered): the score is
     * the passed share of the involved items, and the check is "Qualified" when none failed. The
     * result is kept as the project's latest inspection of that kind (WLAN or switch).
     */
    private String inspect(JsonObject answers) {
        int passed = 0;
        int failed = 0;
        int notInvolved = 0;
        for (JsonElement item : answers.getAsJsonArray("items")) {
            int result = item.getAsJsonObject().get("result").getAsInt();
            passed += result == 0 ? 1 : 0;
            failed += result == 1 ? 1 : 0;
            notInvolved += result == 2 ? 1 : 0;
        }
        JsonObject stored = answers.deepCopy();
        stored.addProperty("conclusion", failed == 0 ? "Qualified" : "Unqualified");
        stored.addProperty("score", passed + failed == 0 ? 0 : passed * 100 / (passed + failed));
        inspections.removeIf(i -> i.get("projectId").equals(answers.get("projectId"))
                && i.get("isWlan").equals(answers.get("isWlan")));
        inspections.add(stored);
        JsonObject reply = stored.deepCopy();
        reply.addProperty("totalPassed", passed);
        reply.addProperty("notInvolved", notInvolved);
        reply.addProperty("aNotPassed", failed);
        return reply.toString();
    }

    private static String select(List<JsonObject> nodes, String key, String value) {
        JsonArray selected = new JsonArray();
        for (JsonObject node : nodes) {
            if (node.has(key) && node.get(key).getAsString().equals(value)) {
                selected.add(node);
            }
        }
        return selected.toString();
    }

    private static JsonObject node(String... keysAndValues) {
        JsonObject node = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            node.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return node;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The measured paths the app uploaded (PointsData JSON), oldest first.
     */
    public List<JsonObject> appPoints() {
        return appPoints;
    }
}
