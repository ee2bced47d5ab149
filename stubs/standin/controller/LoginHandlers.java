// The campus controller stand-in's login (part of stubs/standin/controller, see StandInController):
// the account's UNISSO form, the session's tenant, the controller's version, the API token and the
// logout, as the controller login screen (LoginPresenter, HttpRequestUtil) calls them, and the app
// API's version and the signed-in account's phone and e-mail, as the phone login screen
// (LoginPresenter2) asks them. It checks the name and password against table "users" and refuses
// a wrong one with UNISSO's error 406.
package standin.controller;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Function;

final class LoginHandlers {
    private LoginHandlers() {
    }

    static void register(StandInController c) {
        c.on("POST", "/unisso/validateUser.action", call -> validateUser(c, call));
        c.on("GET", "/controller/cloud/v2/mobile/tenantmananger/tenants/current",
            call -> signedIn(call, LoginHandlers::tenant));
        c.on("GET", "/controller/platform/ui/sysinfo/about", call -> StandInController.ok(version()));
        c.on("GET", "/controller/campus/api/v1/app/version", call -> StandInController.ok(version()));
        c.on("GET", "/controller/campus/api/v1/app/userinfo", call -> signedIn(call, LoginHandlers::userInfo));
        c.on("POST", "/controller/v2/tokens", call -> token(c, call));
        c.on("GET", "/security-sso/logout", call -> {
            call.closeSession();
            return StandInController.ok(new JsonObject());
        });
    }

    /**
     * The account's form, its values URL encoded twice: a session and its token, the next step
     * when the account must change its password first, or error 406.
     */
    private static String validateUser(StandInController c, StandInController.Call call) {
        String name = twiceEncoded(call.param("userpasswordcredentials.username"));
        String password = twiceEncoded(call.param("userpasswordcredentials.password"));
        JsonObject user = name == null ? null : c.find("users", "name", name);
        JsonObject answer = new JsonObject();
        if (user == null || !user.get("password").getAsString().equals(password)) {
            answer.addProperty("actionErrors", "406");
            return answer.toString();
        }
        if (user.has("mustChangePassword") && user.get("mustChangePassword").getAsBoolean()) {
            String rand = UUID.randomUUID().toString();
            user.addProperty("unissorand", rand);
            answer.addProperty("next", "modifyUser");
            answer.addProperty("bindEmailShow", String.valueOf(!user.has("email")));
            answer.addProperty("unissorand", rand);
            return answer.toString();
        }
        call.setHeader("Set-Cookie", c.openSession(user));
        answer.addProperty("token", UUID.randomUUID().toString());
        return answer.toString();
    }

    /** The answer of what data gives for the request's signed-in account, or 401 out of a session. */
    static String signedIn(StandInController.Call call, Function<JsonObject, JsonObject> data) {
        JsonObject user = call.user();
        if (user == null) {
            call.status(401);
            return StandInController.error("401", "not logged in");
        }
        return StandInController.ok(data.apply(user));
    }

    private static JsonObject tenant(JsonObject user) {
        JsonObject tenant = new JsonObject();
        tenant.addProperty("tenantId", text(user, "tenantId", "tenant-" + user.get("name").getAsString()));
        tenant.addProperty("tenantName", text(user, "tenantName", user.get("name").getAsString()));
        tenant.addProperty("tenantType", text(user, "tenantType", "2"));
        return tenant;
    }

    /** The signed-in account's phone and e-mail; each it holds was verified by the code that set it. */
    private static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("phone", text(user, "phone", ""));
        info.addProperty("email", text(user, "email", ""));
        info.addProperty("isPhoneVerify", user.has("phone"));
        info.addProperty("isEmailVerify", user.has("email"));
        return info;
    }

    private static JsonObject version() {
        JsonObject version = new JsonObject();
        version.addProperty("version", "V300R023C00");
        return version;
    }

    private static String token(StandInController c, StandInController.Call call) {
        JsonObject request = call.json();
        JsonObject user = request.has("userName") ? c.find("users", "name", request.get("userName").getAsString()) : null;
        if (user == null || !request.has("password")
            || !user.get("password").getAsString().equals(request.get("password").getAsString())) {
            call.status(401);
            return StandInController.error("401", "wrong user name or password");
        }
        JsonObject token = new JsonObject();
        token.addProperty("token_id", UUID.randomUUID().toString());
        token.addProperty("expiredDate", "");
        return StandInController.ok(token);
    }

    private static String twiceEncoded(String value) {
        return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static String text(JsonObject row, String field, String otherwise) {
        return row.has(field) ? row.get(field).getAsString() : otherwise;
    }
}
