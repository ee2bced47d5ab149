package com.huawei.acceptance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.controller.StandInController;
import unnamed.ConfigManager2;
import unnamed.HttpClientProvider;

/**
 * The campus controller tests' set-up: the stand-in controller on a free loopback port, trusted by
 * the app (its certificate among the bundled ones), and a login through the app's login screen.
 */
public final class CampusController {
    private CampusController() {
    }

    /**
     * Starts the stand-in on port (0: a free one; 443 for screens whose urls name no port, waiting
     * while another run on this machine holds it) with one tenant account, and makes the app trust
     * it.
     */
    public static StandInController start(Application app, int port, String user, String password) throws Exception {
        // the app's HTTPS client is built once, from the bundled certificates of that moment
        Field client = HttpClientProvider.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        File pack = File.createTempFile("controller-cert", ".apk");
        pack.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(pack))) {
            out.putNextEntry(new ZipEntry("assets/" + ConfigManager2.getInstance().getString("PREFABRICATED_CERTIFICATE_DIR")
                + "/controller.cer"));
            out.write(StandInController.certificate());
        }
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(app.getAssets(), pack.getPath());
        StandInController controller = bound(() -> new StandInController(port));
        JsonObject account = new JsonObject();
        account.addProperty("name", user);
        account.addProperty("password", password);
        account.addProperty("tenantName", "Tenant of " + user);
        controller.add("users", account);
        return controller;
    }

    /**
     * Makes the stand-in answer on port too (18002 for the password reset), waiting while another
     * run holds it.
     */
    public static void alsoOn(StandInController controller, int port) throws Exception {
        bound(() -> {
            controller.alsoOn(port);
            return controller;
        });
    }

    private static <T> T bound(Callable<T> server) throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                return server.call();
            } catch (BindException e) {
                if (tries == 240) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Adds a site of one device type to the tenant of the account start made for user; its id. */
    public static String addSite(StandInController controller, String user, String name, String type) {
        JsonObject site = new JsonObject();
        site.addProperty("name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        site.add("type", types);
        site.addProperty("tenantId", "tenant-" + user);
        return controller.add("sites", site).get("id").getAsString();
    }

    /** Types the stand-in's address and the account on the login screen and taps the login. */
    public static void enter(Activity login, StandInController controller, String user, String password)
        throws InterruptedException {
        // the app drops a tap within half a second of the one before (RapidClickGuard), as a user's would be
        Thread.sleep(600);
        ((EditText) login.findViewById(R.id.controller_login_ip)).setText("127.0.0.1");
        ((EditText) login.findViewById(R.id.controller_login_port)).setText(String.valueOf(controller.port()));
        ((EditText) login.findViewById(R.id.controller_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.controller_login_password)).setText(password);
        login.findViewById(R.id.controller_login_button).performClick();
    }

    /** Logs in through the login screen; true once the screen closed logged in. */
    public static boolean login(StandInController controller, String user, String password) throws InterruptedException {
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        enter(login, controller, user, password);
        return await(login::isFinishing);
    }

    /**
     * Types a wrong code into the screen's field and taps its button, which the controller refuses
     * and the screen tells in a sentence, then the code it sent last, which closes the screen.
     */
    public static void typeAWrongCodeThenTheSentOne(StandInController controller, Activity screen, int field, int button)
        throws InterruptedException {
        List<JsonObject> sent = controller.table("verifyCodes");
        String code = sent.get(sent.size() - 1).get("code").getAsString();
        EditText typed = screen.findViewById(field);
        typed.setText(code.equals("000000") ? "111111" : "000000");
        Thread.sleep(600);
        screen.findViewById(button).performClick();
        String wrong = screen.getString(R.string.new_check_code_fail);
        assertTrue(await(() -> wrong.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());

        typed.setText(code);
        Thread.sleep(600);
        screen.findViewById(button).performClick();
        assertTrue(await(screen::isFinishing));
    }

    /** Waits, at most 30 seconds, until a worker thread posts to the main thread, then runs what it posted. */
    public static void awaitPost() throws InterruptedException {
        for (int i = 0; i < 600 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, at most 30 seconds (the whole suite runs slowly). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
