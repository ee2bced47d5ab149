/*
 * Drives the forced password change end to end under Robolectric. Setup starts a controller with
 * account carol, marks her as having to change her password and gives her an e-mail. The test then
 * logs in on the login screen, checks that this opens ModifyPwdActivity instead of logging in,
 * fills in and submits the change form, and checks both the success dialog and the password the
 * controller now stores. It ends by logging in with the new password. Login state is a static in
 * SingleApplication, so setup and teardown both clear it, and teardown also closes the controller
 * and resets Singletons.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.modulelogincampus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.controller.StandInController;
import unnamed.ToastUtil2;

/**
 * The password change the controller asks of an account at its login, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Started anew in each setup and closed in teardown; the test reads and changes its users
     * table directly.
     */
    private StandInController controller;

    @Before
    public void startController() throws Exception {
        // Cleared before starting so that a login flag left set by another test cannot make the
        // isLogined checks below pass.
        SingleApplication.setLoginState(false);
        controller = CampusController.start(app, 0, "carol", "Carol@2023x1");
        JsonObject carol = controller.find("users", "name", "carol");
        // The test relies on find returning the record the controller serves, so setting
        // mustChangePassword here is what makes the login below ask for a new password.
        carol.addProperty("mustChangePassword", true);
        carol.addProperty("email", "carol@example.com");
        ToastUtil2.getInstance();
    }

    @After
    public void stopController() throws Exception {
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theLoginAsksForANewPasswordWhichThenLogsIn() throws Exception {
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        CampusController.enter(login, controller, "carol", "Carol@2023x1");
        // The login answer arrives asynchronously, so the test waits for an intent to be started
        // rather than checking at once.
        assertTrue(CampusController.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), open.getComponent().getClassName());
        // Being sent to the change screen must not count as being logged in.
        assertFalse(SingleApplication.isLogined());

        // Built from the intent the login started, so the screen sees what the login passed to it;
        // the next check confirms that carol arrives prefilled.
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, open).setup().get();
        assertEquals("carol", ((EditText) modify.findViewById(R.id.modify_username)).getText().toString());
        type(modify, R.id.modify_old_pwd, "Carol@2023x1");
        type(modify, R.id.modify_new_pwd, "Fresh@2024Pw");
        type(modify, R.id.modify_confirm_pwd, "Fresh@2024Pw");
        modify.findViewById(R.id.btn_modify_confirm).performClick();
        // The dialog may be showing before its message view exists, so all three conditions must
        // hold before the text is read.
        assertTrue(CampusController.await(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().isShowing()
            && ShadowDialog.getLatestDialog().findViewById(R.id.login_message_text) != null));
        assertEquals(modify.getString(R.string.modify_pwd_success), ((android.widget.TextView) ShadowDialog
            .getLatestDialog().findViewById(R.id.login_message_text)).getText().toString());
        // The stored record must hold the new password, which shows the change reached the
        // controller and not only the dialog.
        assertEquals("Fresh@2024Pw", controller.find("users", "name", "carol").get("password").getAsString());

        // The new password logging in completes the flow that the first login could not.
        assertTrue(CampusController.login(controller, "carol", "Fresh@2024Pw"));
        assertTrue(SingleApplication.isLogined());
    }
}
