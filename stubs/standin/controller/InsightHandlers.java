// The campus controller stand-in's CampusInsight data (part of stubs/standin/controller, see
// StandInController): the stations to choose among, the stations' overall scores and their ranking,
// the overview radar, each metric's card and the stations ranked by it, of all stations or the one
// chosen, read from table "insightStations" (rows: id, name, and a value per metric: score,
// accessSuccessRate, accessConsume, roaming, coverage, capacity, throughput), which a test fills.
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
        c.on("GET", "/rest/uninetwork-res/v1/position/site", call -> {
            JsonObject query = JsonParser.parseString(call.param("query_condition")).getAsJsonObject();
            int size = query.get("page_size").getAsInt();
            int from = (query.get("page_no").getAsInt() - 1) * size;
            List<JsonObject> stations = c.table("insightStations");
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(stations.size(), from + size); i++) {
                page.add(stations.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", page);
            return answer.toString();
        });
        c.on("GET", EXPMONITOR + "/rank/basictable", call -> {
            JsonArray regions = new JsonArray();
            for (JsonObject station : ranked(chosen(c, call), "score")) {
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
            List<JsonObject> stations = chosen(c, call);
            JsonObject values = new JsonObject();
            for (String metric : new String[] {"capacity", "coverage", "roaming", "throughput"}) {
                values.addProperty(metric, average(stations, metric));
            }
            values.addProperty("successCon", average(stations, "accessSuccessRate"));
            values.addProperty("timeCon", average(stations, "accessConsume"));
            JsonObject data = new JsonObject();
            data.addProperty("totalRate", average(stations, "score"));
            data.add("values", values);
            return result(data);
        });
        c.on("GET", EXPMONITOR + "/dimension", call -> {
            String metric = param(call, "index");
            double average = average(chosen(c, call), metric);
            JsonObject data = new JsonObject();
            data.addProperty("indexValue", average);
            data.addProperty("eval", average >= 80 ? 1 : 2);
            data.addProperty("rank", "");
            // the metric's parts (association, authentication, DHCP...), as many as its card shows
            JsonArray parts = new JsonArray();
            for (int i = 0; i < PARTS.getOrDefault(metric, 1); i++) {
                JsonObject part = new JsonObject();
                part.addProperty("index", metric + "." + i);
                part.addProperty("value", average);
                part.addProperty("eval", 1);
                parts.add(part);
            }
            data.add("child", parts);
            return result(data);
        });
        c.on("GET", EXPMONITOR + "/rank/metric", call -> {
            String metric = param(call, "metricType");
            JsonArray ranks = new JsonArray();
            for (JsonObject station : ranked(chosen(c, call), metric)) {
                ranks.add(region(station, metric));
            }
            JsonObject data = new JsonObject();
            data.add("rankList", ranks);
            return result(data);
        });
    }

    /** The stations of the request's region: all for "/", else the one chosen. */
    private static List<JsonObject> chosen(StandInController c, StandInController.Call call) {
        String id = param(call, "id");
        List<JsonObject> stations = new ArrayList<>(List.of(c.table("insightStations").toArray(new JsonObject[0])));
        stations.removeIf(station -> id != null && !"/".equals(id) && !id.equals(station.get("id").getAsString()));
        return stations;
    }

    /** The stations, best first by the metric. */
    private static List<JsonObject> ranked(List<JsonObject> stations, String metric) {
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

    private static double average(List<JsonObject> stations, String metric) {
        double sum = 0;
        for (JsonObject station : stations) {
            sum += value(station, metric);
        }
        return stations.isEmpty() ? -1 : sum / stations.size();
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
