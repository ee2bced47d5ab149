// Stand-in for the campus controller's network configuration and device management that the
// operation screens use (part of the controller stand-in; see StandInController): the SSIDs of a
// site (.../networkconfig/site/{siteId}/apssid: list, create, change, delete by ids), the ACL
// profiles (.../profile/acl: list, create), and in the mobile device manager a device by its ESN, a
// device added to a site (unregisteredDevices: kept in the "devices" table, status 4 as it has not
// come up yet; an ESN the controller holds already is refused), a site's labels ("deviceGroupTags"
// rows with deviceGroupId), a device replaced by another (the new one takes the old one's name and
// site, the old one goes) and where on a floor an AP was put up ("apData"). It keeps what the app
// creates in the core's tables ("apssid" with the site's id, "acl", "devices") and answers the
// lists from them.
package standin.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class OperationHandlers {
    private static final String SITE = "/controller/campus/v3/networkconfig/site/";

    private static final String ACL = "/controller/campus/v3/profile/acl";

    private static final String DEVICES = "/controller/cloud/v2/mobile/devicemanager/";

    private OperationHandlers() {
    }

    static void register(StandInController c) {
        c.on("GET", SITE + "*", call -> ssids(c, call));
        c.on("POST", SITE + "*", call -> createSsid(c, call));
        c.on("PUT", SITE + "*", call -> changeSsid(c, call));
        c.on("DELETE", SITE + "*", call -> deleteSsids(c, call));
        c.on("GET", ACL, call -> list(c, "acl", null, null));
        c.on("POST", ACL, call -> StandInController.ok(c.add("acl", call.json())));
        c.on("GET", DEVICES + "devices/esn/*", call -> signedIn(call)
            ? list(c, "devices", "esn", call.path.substring(call.path.lastIndexOf('/') + 1)) : null);
        c.on("POST", DEVICES + "unregisteredDevices", call -> signedIn(call) ? addDevice(c, call) : null);
        c.on("GET", DEVICES + "deviceGroupTags", call -> signedIn(call)
            ? list(c, "deviceGroupTags", "deviceGroupId", call.param("deviceGroupId")) : null);
        c.on("POST", DEVICES + "replaceDevice", call -> signedIn(call) ? replaceDevice(c, call) : null);
        c.on("POST", DEVICES + "apData", call -> signedIn(call) ? placeAp(c, call) : null);
    }

    /** Requests out of a session are refused, as the controller does (401). */
    private static boolean signedIn(StandInController.Call call) {
        if (call.user() == null) {
            call.status(401);
            return false;
        }
        return true;
    }

    private static String addDevice(StandInController c, StandInController.Call call) {
        JsonObject body = call.json();
        String esn = text(body, "deviceEsn");
        if (esn.isEmpty() || c.find("devices", "esn", esn) != null) {
            return StandInController.error("1", "The device " + esn + " exists already.");
        }
        JsonObject device = new JsonObject();
        device.addProperty("deviceName", text(body, "deviceName").isEmpty() ? esn : text(body, "deviceName"));
        device.addProperty("esn", esn);
        device.addProperty("type", text(body, "deviceModel"));
        device.addProperty("mac", text(body, "deviceMac"));
        device.addProperty("deviceGroupId", text(body, "deviceGroupId"));
        device.addProperty("status", 4);
        c.add("devices", device);
        JsonObject answer = body.deepCopy();
        answer.addProperty("deviceId", device.get("id").getAsString());
        return StandInController.ok(answer);
    }

    /** The new device (deviceId: its ESN) takes the old one's (originalDeviceId) name and site; the old one goes. */
    private static String replaceDevice(StandInController c, StandInController.Call call) {
        JsonObject body = call.json();
        JsonObject old = c.find("devices", "esn", text(body, "originalDeviceId"));
        String esn = text(body, "deviceId");
        if (old == null) {
            return StandInController.error("2", "No device has the ESN " + text(body, "originalDeviceId") + ".");
        }
        JsonObject device = c.find("devices", "esn", esn);
        if (device == null) {
            device = c.add("devices", new JsonObject());
            device.addProperty("esn", esn);
            device.addProperty("status", 4);
        }
        device.addProperty("deviceName", text(old, "deviceName"));
        device.addProperty("deviceGroupId", text(old, "deviceGroupId"));
        c.table("devices").remove(old);
        return StandInController.ok(body);
    }

    /** Where an AP was put up (by its ESN), kept in "apData"; the answer is ["success"]. */
    private static String placeAp(StandInController c, StandInController.Call call) {
        JsonObject place = call.json();
        JsonObject before = c.find("apData", "apEsn", text(place, "apEsn"));
        if (before != null) {
            c.table("apData").remove(before);
        }
        c.add("apData", place);
        JsonArray answer = new JsonArray();
        answer.add("success");
        return StandInController.ok(answer);
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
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
        return target == null ? null : list(c, "apssid", "siteId", target[0]);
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

    /** The table's rows (those whose field holds value, when a field is given) as the controller's list answer. */
    private static String list(StandInController c, String table, String field, String value) {
        JsonArray data = new JsonArray();
        List<JsonObject> rows = c.table(table);
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (field == null || text(row, field).equals(value)) {
                    data.add(row);
                }
            }
        }
        return StandInController.ok(data);
    }
}
