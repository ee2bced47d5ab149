// The campus controller stand-in's CampusInsight data (part of stubs/standin/controller, see
// StandInController): the stations' overall scores and their ranking, the overview radar, each
// metric's card and the stations ranked by it, read from table "insightStations" (rows: id, name,
// and a value per metric: score, accessSuccessRate, accessConsume, roaming, coverage, capacity,
// throughput), which a test fills.
package standin.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class InsightHandlers {
    private static final String EXPMONITOR = "/rest/campuswlanqualitywebsite/v1/expmonitor";

    private static final Map<String, Integer> PARTS = Map.of("accessSuccessRate", 3, "accessConsume", 3,
        "throughput", 3, "roaming", 2, "capacity", 2, "coverage", 1);

    private InsightHandlers() {
    }

    static void register(StandInController c) {
        c.on("GET", EXPMONITOR + "/rank/basictable", call -> {
            JsonArray regions = new JsonArray();
            for (JsonObject station : ranked(c, "score")) {
                JsonObject region = new JsonObject();
                region.addProperty("region_id", station.get("id").getAsString());
                region.addProperty("region_name", station.get("name").getAsString());
                region.addProperty("value", value(station, "score"));
                regions.add(region);
            }
            JsonObject data = new JsonObject();
            data.add("regionMap", regions);
            return result(data);
        });
        c.on("GET", EXPMONITOR + "/overview/rate", call -> {
            JsonObject values = new JsonObject();
            for (String metric : new String[] {"capacity", "coverage", "roaming", "throughput"}) {
                values.addProperty(metric, average(c, metric));
            }
            values.addProperty("successCon", average(c, "accessSuccessRate"));
            values.addProperty("timeCon", average(c, "accessConsume"));
            JsonObject data = new JsonObject();
            data.addProperty("totalRate", average(c, "score"));
            data.add("values", values);
            return result(data);
        });
        c.on("GET", EXPMONITOR + "/dimension", call -> {
            String metric = param(call, "index");
            JsonObject data = new JsonObject();
            data.addProperty("indexValue", average(c, metric));
            data.addProperty("eval", average(c, metric) >= 80 ? 1 : 2);
            data.addProperty("rank", "");
            // the metric's parts (association, authentication, DHCP...), as many as its card shows
            JsonArray parts = new JsonArray();
            for (int i = 0; i < PARTS.getOrDefault(metric, 1); i++) {
                JsonObject part = new JsonObject();
                part.addProperty("index", metric + "." + i);
                part.addProperty("value", average(c, metric));
                part.addProperty("eval", 1);
                parts.add(part);
            }
            data.add("child", parts);
            return result(data);
        });
        c.on("GET", EXPMONITOR + "/rank/metric", call -> {
            String metric = param(call, "metricType");
            JsonArray ranks = new JsonArray();
            for (JsonObject station : ranked(c, metric)) {
                ranks.add(region(station, metric));
            }
            JsonObject data = new JsonObject();
            data.add("rankList", ranks);
            return result(data);
        });
    }

    /** The stations, best first by the metric. */
    private static List<JsonObject> ranked(StandInController c, String metric) {
        List<JsonObject> stations = new ArrayList<>(List.of(c.table("insightStations").toArray(new JsonObject[0])));
        stations.sort(Comparator.comparingDouble((JsonObject s) -> value(s, metric)).reversed());
        return stations;
    }

    private static JsonObject region(JsonObject station, String metric) {
        JsonObject region = new JsonObject();
        region.addProperty("regionId", station.get("id").getAsString());
        region.addProperty("regionName", station.get("name").getAsString());
        region.addProperty("value", value(station, metric));
        return region;
    }

    private static double average(StandInController c, String metric) {
        JsonObject[] stations = c.table("insightStations").toArray(new JsonObject[0]);
        double sum = 0;
        for (JsonObject station : stations) {
            sum += value(station, metric);
        }
        return stations.length == 0 ? -1 : sum / stations.length;
    }

    private static double value(JsonObject station, String metric) {
        return metric != null && station.has(metric) ? station.get(metric).getAsDouble() : 0;
    }

    /** A field of the request's "param" (URL-encoded JSON). */
    private static String param(StandInController.Call call, String field) {
        JsonObject param = JsonParser.parseString(call.param("param")).getAsJsonObject();
        return param.has(field) ? param.get(field).getAsString() : null;
    }

    private static String result(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", 0);
        answer.add("data", data);
        return answer.toString();
    }
}
