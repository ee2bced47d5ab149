// Stand-in for the campus controller's network configuration that the operation screens use
// (part of the controller stand-in; see StandInController): the SSIDs of a site
// (.../networkconfig/site/{siteId}/apssid: list, create, change, delete by ids) and the ACL
// profiles (.../profile/acl: list, create). It keeps what the app creates in the core's tables
// ("apssid" with the site's id, "acl") and answers the lists from them.
package standin.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class OperationHandlers {
    private static final String SITE = "/controller/campus/v3/networkconfig/site/";

    private static final String ACL = "/controller/campus/v3/profile/acl";

    private OperationHandlers() {
    }

    static void register(StandInController c) {
        c.on("GET", SITE + "*", call -> ssids(c, call));
        c.on("POST", SITE + "*", call -> createSsid(c, call));
        c.on("PUT", SITE + "*", call -> changeSsid(c, call));
        c.on("DELETE", SITE + "*", call -> deleteSsids(c, call));
        c.on("GET", ACL, call -> list(c, "acl", null));
        c.on("POST", ACL, call -> StandInController.ok(c.add("acl", call.json())));
    }

    /** The site id and, when the path names one, the SSID id of .../site/{siteId}/apssid[/{id}]. */
    private static String[] target(StandInController.Call call) {
        String[] parts = call.path.substring(SITE.length()).split("/");
        if (parts.length < 2 || !"apssid".equals(parts[1])) {
            return null;
        }
        return new String[] {parts[0], parts.length > 2 ? parts[2] : null};
    }

    private static String ssids(StandInController c, StandInController.Call call) {
        String[] target = target(call);
        return target == null ? null : list(c, "apssid", target[0]);
    }

    private static String createSsid(StandInController c, StandInController.Call call) {
        String[] target = target(call);
        if (target == null) {
            return null;
        }
        JsonObject ssid = call.json();
        if (!ssid.has("name") || ssid.get("name").getAsString().trim().isEmpty()) {
            return StandInController.error("1", "The SSID name is empty.");
        }
        ssid.addProperty("siteId", target[0]);
        return StandInController.ok(c.add("apssid", ssid));
    }

    private static String changeSsid(StandInController c, StandInController.Call call) {
        String[] target = target(call);
        JsonObject row = target == null || target[1] == null ? null : c.find("apssid", "id", target[1]);
        if (row == null) {
            return target == null ? null : StandInController.error("2", "No such SSID.");
        }
        for (java.util.Map.Entry<String, JsonElement> field : call.json().entrySet()) {
            if (!"id".equals(field.getKey()) && !"siteId".equals(field.getKey())) {
                row.add(field.getKey(), field.getValue());
            }
        }
        return StandInController.ok(row);
    }

    private static String deleteSsids(StandInController c, StandInController.Call call) {
        if (target(call) == null) {
            return null;
        }
        JsonArray success = new JsonArray();
        JsonArray fail = new JsonArray();
        for (JsonElement id : call.json().getAsJsonArray("ids")) {
            JsonObject row = c.find("apssid", "id", id.getAsString());
            if (row != null && c.table("apssid").remove(row)) {
                success.add(id);
            } else {
                JsonObject failed = new JsonObject();
                failed.add("id", id);
                failed.addProperty("errmsg", "No such SSID.");
                fail.add(failed);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", fail.size() == 0 ? "0" : "3");
        answer.addProperty("errmsg", "");
        answer.add("success", success);
        answer.add("fail", fail);
        return answer.toString();
    }

    /** The table's rows (of one site when siteId is given) as the controller's list answer. */
    private static String list(StandInController c, String table, String siteId) {
        JsonArray data = new JsonArray();
        List<JsonObject> rows = c.table(table);
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (siteId == null || (row.has("siteId") && siteId.equals(row.get("siteId").getAsString()))) {
                    data.add(row);
                }
            }
        }
        return StandInController.ok(data);
    }
}
