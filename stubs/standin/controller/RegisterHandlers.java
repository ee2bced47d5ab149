// The campus controller stand-in's registration and password pages (part of
// stubs/standin/controller, see StandInController): the picture code and its check, the countries
// offered, the e-mail or phone verify code, the registration itself, the UNISSO password change
// and the reset of a forgotten password or the phone login by a code sent to the account's phone
// (its "phone" in "users", as "+86-13800001234"; the login opens the account's session as the
// password login does), and the binding of a new phone or e-mail address to the signed-in account
// (a code sent to it, its check giving a proof, the bind with that proof setting the account's
// "phone" or "email").
// It keeps the codes it gave (tables "imageCodes", "verifyCodes": what the user would read off the
// picture, the mail or the SMS) and the proofs of checked codes ("proofs": the proof is the row's
// id), and adds the registered account to "users".
package standin.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.UUID;

import javax.imageio.ImageIO;

final class RegisterHandlers {
    private static final String APP_API = "/controller/campus/api/v1/app";

    private static final SecureRandom RANDOM = new SecureRandom();

    private RegisterHandlers() {
    }

    static void register(StandInController c) {
        addCountry(c, "China", "86", "110000");
        addCountry(c, "Chile", "56", "0");
        c.on("GET", "/unisso/verifycode", call -> pictureCode(c, call));
        c.on("POST", "/unisso/verifycode/check", call -> {
            JsonObject latest = latest(c, "imageCodes");
            boolean right = latest != null && call.json().has("verifycode")
                && latest.get("code").getAsString().equalsIgnoreCase(call.json().get("verifycode").getAsString());
            return answer(right ? "success" : "imagecode.error");
        });
        c.on("GET", APP_API + "/register/agreement", call -> {
            JsonObject agreement = new JsonObject();
            agreement.add("countries", rows(c, "countries"));
            return agreement.toString();
        });
        c.on("GET", APP_API + "/register/countrycodes", call -> StandInController.ok(rows(c, "countries")));
        c.on("GET", APP_API + "/countrycodes", call -> {
            JsonObject codes = new JsonObject();
            codes.add("data", rows(c, "countries"));
            return codes.toString();
        });
        c.on("POST", APP_API + "/register/verifycode", call -> sendCode(c, call.json().get("terminal").getAsString()));
        c.on("POST", APP_API + "/register", call -> register(c, call.json()));
        c.on("POST", "/unisso/modifyUserPwd.action", call -> modifyPassword(c, call));
        c.on("POST", APP_API + "/verifycode/password", call -> sendCode(c, call.json().get("identity").getAsString()));
        c.on("POST", APP_API + "/password/reset", call -> resetPassword(c, call.json()));
        c.on("POST", APP_API + "/verifycode/login", call -> sendCode(c, call.json().get("identity").getAsString()));
        c.on("POST", APP_API + "/login", call -> phoneLogin(c, call));
        c.on("POST", APP_API + "/verifycode/phone-bind", call -> sendCode(c, call.json().get("identity").getAsString()));
        c.on("POST", APP_API + "/verifycode/check", call -> checkCode(c, call.json()));
        c.on("POST", APP_API + "/phone-bind", call -> bind(c, call, "phone"));
        c.on("POST", APP_API + "/verifycode/email-bind", call -> sendCode(c, call.json().get("identity").getAsString()));
        c.on("POST", APP_API + "/email-bind", call -> bind(c, call, "email"));
    }

    /** A new code for terminal (an e-mail address or phone), kept in "verifyCodes". */
    private static String sendCode(StandInController c, String terminal) {
        JsonObject code = new JsonObject();
        code.addProperty("terminal", terminal);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.add("verifyCodes", code);
        return answer("success");
    }

    /** The latest code sent to terminal, null when none was. */
    private static String sentCode(StandInController c, String terminal) {
        String sent = null;
        for (JsonObject code : c.table("verifyCodes").toArray(new JsonObject[0])) {
            if (code.get("terminal").getAsString().equals(terminal)) {
                sent = code.get("code").getAsString();
            }
        }
        return sent;
    }

    /** A picture of four letters; the code is kept as the latest of "imageCodes". */
    private static String pictureCode(StandInController c, StandInController.Call call) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append((char) ('A' + RANDOM.nextInt(26)));
        }
        JsonObject code = new JsonObject();
        code.addProperty("code", text.toString());
        c.add("imageCodes", code);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 80, 30);
        graphics.setColor(Color.BLACK);
        graphics.drawString(text.toString(), 10, 20);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.bytes("image/png", png.toByteArray());
        return "";
    }

    /**
     * A registration: the code sent to its e-mail address, or to its phone when the code is a
     * "PHONE" one, must match; the account must be new.
     */
    private static String register(StandInController c, JsonObject form) {
        String account = text(form, "userAccount");
        String email = text(form, "userEmail");
        String terminal = "PHONE".equals(text(form, "verifyCodeType")) ? text(form, "tenantPhone") : email;
        if (!text(form, "verifyCode").equals(sentCode(c, terminal))) {
            return answer("verifycode.error");
        }
        if (account.isEmpty() || c.find("users", "name", account) != null) {
            return answer("user.exist");
        }
        JsonObject user = new JsonObject();
        user.addProperty("name", account);
        user.addProperty("password", text(form, "userPassword"));
        user.addProperty("email", email);
        user.addProperty("tenantName", text(form, "tenantName"));
        c.add("users", user);
        return answer("success");
    }

    /**
     * UNISSO's password change of the account that the login sent here (its "unissorand"): "418"
     * for a wrong old password, "432" for a new one that is the old, "success" otherwise.
     */
    private static String modifyPassword(StandInController c, StandInController.Call call) {
        JsonObject user = c.find("users", "unissorand", call.param("unissorand"));
        if (user == null) {
            return "400";
        }
        if (!user.get("password").getAsString().equals(call.param("oldimt"))) {
            return "418";
        }
        String newPassword = call.param("newimt");
        if (newPassword == null || newPassword.equals(call.param("oldimt"))) {
            return "432";
        }
        user.addProperty("password", newPassword);
        user.addProperty("mustChangePassword", false);
        user.remove("unissorand");
        return "success";
    }

    /** A forgotten password's reset: the code last sent to the account's phone must match. */
    private static String resetPassword(StandInController c, JsonObject form) {
        String phone = text(form, "countryCode") + "-" + text(form, "cellphone");
        JsonObject user = c.find("users", "phone", phone);
        if (user == null || !text(form, "verifyCode").equals(sentCode(c, phone))) {
            return answer("verifycode.error");
        }
        user.addProperty("password", text(form, "newPwd"));
        return answer("success");
    }

    /**
     * A phone login: the code last sent to the account's phone opens its session, whose id is the
     * access token; the region is this controller, at the address the app reached.
     */
    private static String phoneLogin(StandInController c, StandInController.Call call) {
        String phone = text(call.json(), "phone");
        JsonObject user = c.find("users", "phone", phone);
        if (user == null || !text(call.json(), "verifyCode").equals(sentCode(c, phone))) {
            return answer("verifycode.error");
        }
        String cookie = c.openSession(user);
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", "success");
        answer.addProperty("accessToken", cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';')));
        answer.addProperty("roaRand", UUID.randomUUID().toString());
        answer.addProperty("regionIp", call.header("Host").replaceFirst(":\\d+$", ""));
        return answer.toString();
    }

    /** A code check: the code last sent to the identity gives a proof to bind it with (errorCode "0"). */
    private static String checkCode(StandInController c, JsonObject form) {
        String identity = text(form, "identity");
        if (!text(form, "code").equals(sentCode(c, identity))) {
            return answer("verifycode.error");
        }
        JsonObject proof = new JsonObject();
        proof.addProperty("terminal", identity);
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", "0");
        answer.addProperty("proof", c.add("proofs", proof).get("id").getAsString());
        return answer.toString();
    }

    /** Binds the phone or e-mail address (field) that a checked code's proof is of to the account. */
    private static String bind(StandInController c, StandInController.Call call, String field) {
        String identity = text(call.json(), "identity");
        JsonObject proof = c.find("proofs", "id", text(call.json(), "proof"));
        if (proof == null || !proof.get("terminal").getAsString().equals(identity)) {
            return answer("proof.error");
        }
        return LoginHandlers.signedIn(call, user -> {
            user.addProperty(field, identity);
            return new JsonObject();
        });
    }

    private static void addCountry(StandInController c, String name, String code, String province) {
        JsonObject country = new JsonObject();
        country.addProperty("name", name);
        country.addProperty("code", code);
        country.addProperty("provinceCode", province);
        c.add("countries", country);
    }

    private static JsonArray rows(StandInController c, String table) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : c.table(table).toArray(new JsonObject[0])) {
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject latest(StandInController c, String table) {
        JsonObject[] rows = c.table(table).toArray(new JsonObject[0]);
        return rows.length == 0 ? null : rows[rows.length - 1];
    }

    private static String answer(String errorCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", errorCode);
        return answer.toString();
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
