// Stand-in for the campus controller (part of StandInController): the sites, devices, ports,
// terminals, alarms, licences and radio calibration (device auto-deployment) that the modulestation
// screens read and change. What the app creates or changes is kept in the controller's tables;
// devices, their ports, terminals, alarms and licences come from the network itself (a test adds
// them as rows, as a device registering would). Tables: "sites" (id, name, type [..], description,
// pattern, tenantId), "devices" (deviceId, deviceName, esn, type, deviceCategory, status 0 normal,
// 1 alarm, 2 fault, 3 offline, 4 unregistered, ip, mac, version, deviceGroupId ...), "ports"
// (deviceId, kind "ethernet" or "ethtrunk", name and the port's settings), "terminals"
// (deviceGroupId, accessType 0 wired, terminalMac, hostName ...), "alarms" (csn, severity 1
// critical to 4 warning, alarmName, meName ...), "licences" (name, state normal, expiring,
// expired, arrears or frozen ...), "licenceImports" and "calibrations". The licence server never
// takes a code: every import is refused (and recorded as such).
package standin.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import standin.controller.StandInController.Call;

/**
 * Registers handlers on the controller for the site, device, port, terminal, alarm, licence and
 * calibration paths. Each handler first passes signedIn, which sets 401 and refuses the call when
 * it has no user. Handlers read the controller's shared tables through rows, which collects
 * matching rows under the table's lock and returns the stored row objects themselves. So
 * updateSite, changePorts, deleteSites and calibrate change the tables by writing into those rows.
 * Sites are limited to the caller's tenant from tenantOf, but devices, ports, terminals and alarms
 * are not filtered by tenant. List answers go through page, which cuts one page counted from 1 and
 * adds totalRecords; a handler gives null for a path under its pattern that it does not serve.
 */
final class SiteHandlers {
    private static final String[] LEVELS = {"CRITICAL", "MAJOR", "MINOR", "WARNING"};

    private SiteHandlers() {
    }

    static void register(StandInController c) {
        String mobile = "/controller/cloud/v2/mobile/";
        String v3 = "/controller/campus/v3/";
        c.on("GET", mobile + "devicemanager/deviceGroups", call -> signedIn(call) ? sites(c, call) : null);
        c.on("POST", v3 + "sites", call -> signedIn(call) ? createSites(c, call) : null);
        c.on("PUT", v3 + "sites/*", call -> signedIn(call) ? updateSite(c, call) : null);
        c.on("DELETE", v3 + "sites", call -> signedIn(call) ? deleteSites(c, call) : null);
        c.on("POST", mobile + "devicemanager/devices", call -> signedIn(call) ? devices(c, call) : null);
        c.on("GET", mobile + "devicemanager/devices", call -> signedIn(call)
            ? StandInController.ok(rows(c, "devices", row -> text(row, "esn").equals(call.param("esn")))) : null);
        c.on("GET", mobile + "devicemanager/deviceStatus", call -> signedIn(call) ? deviceStatus(c, call) : null);
        c.on("GET", v3 + "devices", call -> signedIn(call) ? apList(c, call) : null);
        c.on("GET", v3 + "devices/*", call -> signedIn(call) ? device(c, call) : null);
        c.on("PUT", v3 + "devices/*", call -> signedIn(call) ? changePorts(c, call) : null);
        c.on("POST", v3 + "devices/*", call -> signedIn(call) ? deviceAction(c, call) : null);
        c.on("DELETE", v3 + "devices", call -> signedIn(call) ? deleteDevices(c, call, "deviceIds") : null);
        c.on("DELETE", "/controller/campus/v1/devices", call -> signedIn(call) ? deleteDevices(c, call, "deviceIdList") : null);
        c.on("POST", mobile + "terminalmanager/terminals", call -> signedIn(call) ? terminals(c, call) : null);
        c.on("POST", "/rest/fmwebsite/v1/commands", call -> signedIn(call) ? alarmCommand(c, call) : null);
        c.on("POST", "/controller/campus/v2/branchLicense/resourceInfo", call -> signedIn(call) ? licences(c) : null);
        c.on("POST", "/controller/campus/v2/branchLicense/tenant/code", call -> signedIn(call) ? importCode(c, call) : null);
        c.on("GET", "/controller/campus/v2/branchLicense/importRecord", call -> signedIn(call)
            ? StandInController.ok(newestFirst(c.table("licenceImports"))) : null);
        c.on("POST", v3 + "networkconfig/site/*", call -> signedIn(call) && call.path.endsWith("/apradio/calibrate")
            ? calibrate(c, call) : null);
        c.on("GET", v3 + "networkconfig/site/*", call -> signedIn(call) && call.path.endsWith("/apradio/calibratefinish")
            ? calibration(c, call) : null);
    }

    /** Requests out of a session are refused, as the controller does (401). */
    private static boolean signedIn(Call call) {
        if (call.user() == null) {
            call.status(401);
            return false;
        }
        return true;
    }

    private static String tenantOf(Call call) {
        JsonObject user = call.user();
        return user.has("tenantId") ? text(user, "tenantId") : "tenant-" + text(user, "name");
    }

    // ---- sites

    private static String sites(StandInController c, Call call) {
        String tenant = tenantOf(call);
        String keyword = lower(call.param("keyword"));
        List<JsonObject> found = rows(c, "sites", site -> text(site, "tenantId").equals(tenant)
            && lower(text(site, "name")).contains(keyword));
        Comparator<JsonObject> byName = Comparator.comparing(site -> text(site, "name"));
        found.sort("-name".equals(call.param("sort")) ? byName.reversed() : byName);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject site : found) {
            JsonObject row = new JsonObject();
            String id = text(site, "id");
            row.addProperty("deviceGroupId", id);
            row.addProperty("name", text(site, "name"));
            row.addProperty("groupType", String.join(",", strings(site.getAsJsonArray("type"))));
            row.addProperty("totalDeviceNum", rows(c, "devices", d -> text(d, "deviceGroupId").equals(id)).size());
            row.addProperty("faultDeviceNum", rows(c, "devices", d -> text(d, "deviceGroupId").equals(id)
                && number(d, "status") == 2).size());
            shown.add(row);
        }
        return page(shown, call.param("pageIndex"), call.param("pageSize"));
    }

    private static String createSites(StandInController c, Call call) {
        JsonArray created = new JsonArray();
        for (JsonElement element : call.json().getAsJsonArray("sites")) {
            JsonObject site = element.getAsJsonObject();
            String refused = checkName(c, tenantOf(call), text(site, "name"), null);
            if (refused != null) {
                return StandInController.error("1", refused);
            }
            site.addProperty("tenantId", tenantOf(call));
            JsonObject row = c.add("sites", site);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", text(row, "id"));
            answer.addProperty("name", text(row, "name"));
            created.add(answer);
        }
        return StandInController.ok(created);
    }

    private static String updateSite(StandInController c, Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        JsonObject site = c.find("sites", "id", id);
        if (site == null || !text(site, "tenantId").equals(tenantOf(call))) {
            return StandInController.error("1", "The site does not exist.");
        }
        JsonObject change = call.json();
        String refused = checkName(c, tenantOf(call), text(change, "name"), id);
        if (refused != null) {
            return StandInController.error("1", refused);
        }
        for (String field : new String[] {"name", "description", "type"}) {
            if (change.has(field)) {
                site.add(field, change.get(field));
            }
        }
        return StandInController.ok(site);
    }

    private static String checkName(StandInController c, String tenant, String name, String id) {
        if (name.trim().isEmpty() || name.length() > 64) {
            return "The site name must hold 1 to 64 characters.";
        }
        boolean taken = !rows(c, "sites", site -> text(site, "tenantId").equals(tenant)
            && text(site, "name").equals(name) && !text(site, "id").equals(id)).isEmpty();
        return taken ? "A site with this name already exists." : null;
    }

    private static String deleteSites(StandInController c, Call call) {
        List<String> ids = strings(call.json().getAsJsonArray("ids"));
        String tenant = tenantOf(call);
        List<JsonObject> sites = c.table("sites");
        synchronized (sites) {
            sites.removeIf(site -> ids.contains(text(site, "id")) && text(site, "tenantId").equals(tenant));
        }
        // the devices of a deleted site belong to no site any more
        for (JsonObject device : rows(c, "devices", d -> ids.contains(text(d, "deviceGroupId")))) {
            device.addProperty("deviceGroupId", "");
        }
        return StandInController.ok(new JsonArray());
    }

    // ---- devices

    /** The devices a query asks for: its site, key word (name or ESN), status and page. */
    private static String devices(StandInController c, Call call) {
        JsonObject query = call.json();
        String site = text(query, "deviceGroupId");
        String keyword = lower(text(query, "keyWord"));
        List<String> states = query.has("status") && query.get("status").isJsonArray()
            ? strings(query.getAsJsonArray("status")) : new ArrayList<>();
        if (query.has("status") && query.get("status").isJsonPrimitive()) {
            states.add(query.get("status").getAsString());
        }
        List<JsonObject> found = rows(c, "devices", d -> (site.isEmpty() || text(d, "deviceGroupId").equals(site))
            && (lower(text(d, "deviceName")).contains(keyword) || lower(text(d, "esn")).contains(keyword))
            && (states.isEmpty() || states.contains(text(d, "status"))));
        Comparator<JsonObject> byName = Comparator.comparing(d -> text(d, "deviceName"));
        found.sort("-name".equals(text(query, "sortField")) ? byName.reversed() : byName);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject device : found) {
            JsonObject row = device.deepCopy();
            JsonObject group = c.find("sites", "id", text(device, "deviceGroupId"));
            row.addProperty("deviceGroupName", group == null ? "" : text(group, "name"));
            shown.add(row);
        }
        return page(shown, text(query, "pageIndex"), text(query, "pageSize"));
    }

    private static String deviceStatus(StandInController c, Call call) {
        String site = call.param("deviceGroupId");
        List<JsonObject> devices = rows(c, "devices", d -> site == null || text(d, "deviceGroupId").equals(site));
        String[] counts = {"normalDeviceNum", "promptDeviceNum", "faultDeviceNum", "offlineDeviceNum",
            "unRegisterDeviceNum"};
        JsonObject status = new JsonObject();
        status.addProperty("deviceNum", devices.size());
        for (int state = 0; state < counts.length; state++) {
            int value = state;
            status.addProperty(counts[state], devices.stream().filter(d -> number(d, "status") == value).count());
        }
        return StandInController.ok(status);
    }

    /** The devices of a site as the campus API writes them (id, name, siteId, siteName). */
    private static String apList(StandInController c, Call call) {
        String site = call.param("siteId");
        String name = call.param("name");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject device : rows(c, "devices", d -> (site == null || text(d, "deviceGroupId").equals(site))
            && (name == null || text(d, "deviceName").contains(name)))) {
            shown.add(campusView(c, device));
        }
        return page(shown, call.param("pageIndex"), call.param("pageSize"));
    }

    private static JsonObject campusView(StandInController c, JsonObject device) {
        JsonObject row = device.deepCopy();
        row.addProperty("id", text(device, "deviceId"));
        row.addProperty("name", text(device, "deviceName"));
        row.addProperty("siteId", text(device, "deviceGroupId"));
        JsonObject group = c.find("sites", "id", text(device, "deviceGroupId"));
        row.addProperty("siteName", group == null ? "" : text(group, "name"));
        return row;
    }

    /** A device (devices/{id}) or its ports (devices/{id}/ports). */
    private static String device(StandInController c, Call call) {
        String[] parts = call.path.split("/");
        JsonObject device = c.find("devices", "deviceId", parts[5]);
        if (device == null) {
            return StandInController.error("1", "The device does not exist.");
        }
        if (parts.length == 6) {
            return StandInController.ok(campusView(c, device));
        }
        if (!"ports".equals(parts[6])) {
            return null;
        }
        JsonObject ports = new JsonObject();
        ports.add("ethernetList", portsOf(c, parts[5], "ethernet"));
        ports.add("ethTrunkList", portsOf(c, parts[5], "ethtrunk"));
        JsonArray data = new JsonArray();
        data.add(ports);
        return StandInController.ok(data);
    }

    private static JsonArray portsOf(StandInController c, String deviceId, String kind) {
        JsonArray ports = new JsonArray();
        for (JsonObject port : rows(c, "ports", p -> text(p, "deviceId").equals(deviceId) && text(p, "kind").equals(kind))) {
            ports.add(port);
        }
        return ports;
    }

    /**
     * A change of ports (devices/{id}/ethernetports or ethtrunkports): a port's status is
     * answered with the ports switched, other settings with the port as it now is.
     */
    private static String changePorts(StandInController c, Call call) {
        String[] parts = call.path.split("/");
        if (parts.length != 7 || !parts[6].endsWith("ports")) {
            return null;
        }
        String kind = "ethernetports".equals(parts[6]) ? "ethernet" : "ethtrunk";
        JsonElement body = JsonParser.parseString(call.body);
        JsonArray changes = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            changes.add(body);
        }
        JsonArray switched = new JsonArray();
        JsonObject changed = null;
        for (JsonElement element : changes) {
            JsonObject change = element.getAsJsonObject();
            List<JsonObject> ports = rows(c, "ports", p -> text(p, "deviceId").equals(parts[5])
                && text(p, "kind").equals(kind) && text(p, "name").equals(text(change, "name")));
            if (ports.isEmpty()) {
                return StandInController.error("1", "The port does not exist.");
            }
            for (String field : change.keySet()) {
                ports.get(0).add(field, change.get(field));
            }
            changed = ports.get(0);
            JsonObject name = new JsonObject();
            name.addProperty("name", text(change, "name"));
            switched.add(name);
        }
        if (changes.size() == 1 && changes.get(0).getAsJsonObject().has("status")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("errcode", "0");
            answer.add("success", switched);
            return answer.toString();
        }
        return StandInController.ok(changed == null ? new JsonObject() : changed);
    }

    /** devices/{id}/restart and devices/{id}/redeploy; devices/configstatus. */
    private static String deviceAction(StandInController c, Call call) {
        String[] parts = call.path.split("/");
        if ("configstatus".equals(parts[5])) {
            JsonArray states = new JsonArray();
            for (String id : strings(call.json().getAsJsonArray("deviceIds"))) {
                JsonObject device = c.find("devices", "deviceId", id);
                JsonObject state = new JsonObject();
                state.addProperty("deviceId", id);
                state.add("configStates", device != null && device.has("configStates")
                    ? device.get("configStates") : new JsonArray());
                states.add(state);
            }
            return StandInController.ok(states);
        }
        JsonObject device = c.find("devices", "deviceId", parts[5]);
        if (device == null || parts.length < 7) {
            return StandInController.error("1", "The device does not exist.");
        }
        if (number(device, "status") == 3) {
            return StandInController.error("1", "The device is offline.");
        }
        // A restart or redeploy only writes the last command onto the device row and answers
        // success; no device is restarted or redeployed, as it would be by the controller. Only a
        // device with status 3 (offline) is refused.
        device.addProperty("lastCommand", parts[6]);
        return StandInController.ok(new JsonObject());
    }

    private static String deleteDevices(StandInController c, Call call, String field) {
        List<String> ids = strings(call.json().getAsJsonArray(field));
        List<JsonObject> devices = c.table("devices");
        synchronized (devices) {
            devices.removeIf(device -> ids.contains(text(device, "deviceId")));
        }
        return StandInController.ok(new JsonArray());
    }

    // ---- terminals

    /** A site's terminals of a category (0 all, 1 wired, 2 wireless), a page of the query. */
    private static String terminals(StandInController c, Call call) {
        String site = call.param("deviceGroupId");
        String category = call.param("category");
        List<JsonObject> found = rows(c, "terminals", t -> text(t, "deviceGroupId").equals(site)
            && ("1".equals(category) ? number(t, "accessType") == 0
            : !"2".equals(category) || number(t, "accessType") != 0));
        JsonObject query = call.json();
        return page(found, text(query, "pageIndex"), text(query, "pageSize"));
    }

    // ---- alarms: the alarm website's commands, sent as "command=" and a JSON object

    /** An alarm's level, by its severity. */
    private static String levelOf(JsonObject alarm) {
        return LEVELS[Math.max(1, Math.min(4, number(alarm, "severity"))) - 1];
    }

    private static String alarmCommand(StandInController c, Call call) {
        String body = call.body.startsWith("command=") ? call.body.substring("command=".length()) : call.body;
        JsonObject command = JsonParser.parseString(body).getAsJsonObject();
        JsonObject parameters = command.has("parameters") ? command.getAsJsonObject("parameters") : new JsonObject();
        int cmd = command.get("cmd").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("cmd", cmd);
        answer.addProperty("status", 0);
        answer.addProperty("errorCode", 0);
        JsonObject result = new JsonObject();
        if (cmd == 1101) {
            // a session of the alarm website: a number, as the later commands quote it bare
            result.addProperty("bspSessionId", c.table("alarmSessions").size() + 1);
            c.add("alarmSessions", new JsonObject());
        } else if (cmd == 1102) {
            // a query job: the alarm levels of its condition
            JsonObject job = new JsonObject();
            job.add("levels", levelsOf(parameters));
            c.add("alarmJobs", job);
            result.addProperty("modelID", "alarmMonitor");
            result.addProperty("jobId", text(job, "id"));
            result.add("bspSessionId", parameters.get("bspSessionId"));
        } else if (cmd == 1103) {
            JsonObject job = c.find("alarmJobs", "id", text(parameters, "jobId"));
            List<String> levels = job == null ? new ArrayList<>() : strings(job.getAsJsonArray("levels"));
            List<JsonObject> found = rows(c, "alarms", alarm -> levels.isEmpty() || levels.contains(levelOf(alarm)));
            found.sort(Comparator.comparing((JsonObject alarm) -> text(alarm, "latestOccurUtc")).reversed());
            int from = Math.max(1, parameters.get("from").getAsInt());
            int to = Math.min(found.size(), parameters.get("to").getAsInt());
            JsonArray data = new JsonArray();
            for (int i = from - 1; i < to; i++) {
                data.add(found.get(i));
            }
            result.add("data", data);
            result.addProperty("total", found.size());
            // the count of each level (1 critical to 4 warning) among them
            JsonArray levelResults = new JsonArray();
            for (int level = 1; level <= LEVELS.length; level++) {
                String name = LEVELS[level - 1];
                JsonObject count = new JsonObject();
                count.addProperty("level", level);
                count.addProperty("value", found.stream().filter(alarm -> levelOf(alarm).equals(name)).count());
                levelResults.add(count);
            }
            JsonObject counts = new JsonObject();
            counts.add("levelResults", levelResults);
            result.add("result", counts);
        } else if (cmd == 1117) {
            List<String> csns = strings(parameters.getAsJsonArray("csns"));
            JsonArray data = new JsonArray();
            for (JsonObject alarm : rows(c, "alarms", alarm -> csns.contains(text(alarm, "csn")))) {
                data.add(alarm);
            }
            result.add("data", data);
        } else {
            return null;
        }
        answer.add("parameters", result);
        return answer.toString();
    }

    private static JsonArray levelsOf(JsonObject parameters) {
        JsonArray levels = new JsonArray();
        if (parameters.has("condition") && parameters.get("condition").isJsonPrimitive()) {
            JsonElement condition = JsonParser.parseString(parameters.get("condition").getAsString());
            if (condition.isJsonObject() && condition.getAsJsonObject().has("alarmLevel")) {
                levels = condition.getAsJsonObject().getAsJsonArray("alarmLevel");
            }
        }
        return levels;
    }

    // ---- licences

    private static String licences(StandInController c) {
        List<JsonObject> licences = rows(c, "licences", licence -> true);
        JsonObject answer = JsonParser.parseString(StandInController.ok(licences)).getAsJsonObject();
        for (String state : new String[] {"normal", "expiring", "expired", "arrears", "frozen"}) {
            answer.addProperty(state, licences.stream().filter(l -> text(l, "state").equals(state)).count());
        }
        answer.addProperty("totalRecords", licences.size());
        return answer.toString();
    }

    /** An activation code: the licence server takes none, so each is refused and recorded. */
    private static String importCode(StandInController c, Call call) {
        JsonArray results = new JsonArray();
        for (String code : strings(call.json().getAsJsonArray("codes"))) {
            JsonObject record = new JsonObject();
            record.addProperty("code", code);
            record.addProperty("time", String.valueOf(System.currentTimeMillis()));
            record.addProperty("result", "failed");
            c.add("licenceImports", record);
            JsonObject result = new JsonObject();
            result.addProperty("resultCode", "1");
            result.addProperty("code", code);
            result.addProperty("detail", "The licence server refused the activation code.");
            results.add(result);
        }
        return StandInController.ok(results);
    }

    // ---- radio calibration of a site's APs (networkconfig/site/{id}/apradio/calibrate[finish])

    private static String calibrate(StandInController c, Call call) {
        String site = call.path.split("/")[6];
        if (c.find("sites", "id", site) == null) {
            return StandInController.error("1", "The site does not exist.");
        }
        JsonObject run = c.find("calibrations", "siteId", site);
        if (run == null) {
            run = new JsonObject();
            run.addProperty("siteId", site);
            c.add("calibrations", run);
        }
        run.addProperty("start", System.currentTimeMillis());
        run.addProperty("aps", rows(c, "devices", d -> text(d, "deviceGroupId").equals(site)).size());
        return StandInController.ok(new JsonObject());
    }

    /** The progress of the site's calibration: one second an AP. */
    private static String calibration(StandInController c, Call call) {
        JsonObject run = c.find("calibrations", "siteId", call.path.split("/")[6]);
        JsonObject progress = new JsonObject();
        if (run == null) {
            progress.addProperty("progress", 0);
            progress.add("finishTime", null);
            return StandInController.ok(progress);
        }
        long start = run.get("start").getAsLong();
        // Progress here comes only from the clock, at a fixed one second per AP counted when
        // calibrate was called (at least one second), and never from the APs themselves. Three APs
        // started 1500 ms ago give 1500 * 100 / 3000 = 50 with finishTime null; from 3000 ms on
        // the answer is 100 with finishTime start + 3000.
        long needed = Math.max(1, run.get("aps").getAsLong()) * 1000;
        long elapsed = System.currentTimeMillis() - start;
        progress.addProperty("progress", Math.min(100, elapsed * 100 / needed));
        if (elapsed >= needed) {
            progress.addProperty("finishTime", start + needed);
        } else {
            progress.add("finishTime", null);
        }
        return StandInController.ok(progress);
    }

    // ---- helpers

    private static List<JsonObject> rows(StandInController c, String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = c.table(table);
        List<JsonObject> found = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) {
                if (test.test(row)) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy;
        synchronized (rows) {
            copy = new ArrayList<>(rows);
        }
        copy.sort(Comparator.comparing((JsonObject row) -> Long.parseLong(text(row, "time"))).reversed());
        return copy;
    }

    /** One page (from 1) of the rows, with their count as totalRecords. */
    private static String page(List<JsonObject> rows, String pageIndex, String pageSize) {
        int size = pageSize == null || pageSize.isEmpty() ? rows.size() : Integer.parseInt(pageSize);
        int index = pageIndex == null || pageIndex.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageIndex));
        int from = Math.min(rows.size(), (index - 1) * size);
        JsonArray data = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(rows.size(), from + size))) {
            data.add(row);
        }
        JsonObject answer = JsonParser.parseString(StandInController.ok(data)).getAsJsonObject();
        answer.addProperty("totalRecords", rows.size());
        return answer.toString();
    }

    private static String text(JsonObject row, String field) {
        return row != null && row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static int number(JsonObject row, String field) {
        String value = text(row, field);
        return value.isEmpty() ? -1 : Integer.parseInt(value);
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    private static List<String> strings(JsonArray array) {
        List<String> values = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                values.add(element.getAsString());
            }
        }
        return values;
    }
}
