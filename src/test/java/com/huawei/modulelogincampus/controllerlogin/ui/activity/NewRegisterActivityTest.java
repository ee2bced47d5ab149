/*
 * Exercises registration and password reset as they are reached from the login screen, against a
 * controller started for each test with account alice. Each registration test goes through
 * throughTheInfoStep. That helper types the controller's address into the login screen, opens
 * registration, fills in the info step with a picture code read back from the controller's
 * imageCodes table, and waits for the phone step. The tests then finish by phone or by e-mail,
 * using the code the controller recorded in verifyCodes. The reset tests share
 * openResetWithACodeSentToAlice in the same way. Teardown closes the controller and resets
 * Singletons.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.modulelogincampus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.controller.StandInController;
import unnamed.ToastUtil2;

/**
 * Registration and the password reset as the login screen opens them, against the stand-in
 * controller.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRegisterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Its tables record the codes it hands out, and the tests copy those codes into the forms
     * instead of receiving them.
     */
    private StandInController controller;

    @Before
    public void startController() throws Exception {
        // alice exists from the start and bobsmith does not, so finding bobsmith afterwards shows
        // that registration created him.
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        ToastUtil2.getInstance();
    }

    @After
    public void stopController() throws Exception {
        controller.close();
        Singletons.reset();
    }

    /**
     * setText fires the field's text watchers just as typing would, but no key events are sent.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** From the login screen through the info step for "bobsmith", to the phone step. */
    private NewRegisterActivity throughTheInfoStep() throws Exception {
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        // Points the login screen at this test's controller before registration is opened from it.
        type(login, controller);
        // the app drops a tap within half a second of the one before (RapidClickGuard, also the tests'
        // before this one), as a user's would be
        Thread.sleep(600);
        login.findViewById(R.id.controller_login_register).performClick();
        // Robolectric's getNextStartedActivity also removes the intent from the queue, so it can
        // be read only once.
        Intent open = shadowOf(login).getNextStartedActivity();
        assertNotNull(open);
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class, open).setup().get();
        // the info step: the country list and the picture code come from the controller (the screen
        // asks for the first picture; a tap on it asks again, and the latest one counts)
        assertTrue(CampusController.await(() -> !register.getResultList().isEmpty()));
        // With the screen's first request and this tap, the table holds two entries, and index 1
        // below is the later one.
        register.findViewById(R.id.regist_info_verificat_button).performClick();
        assertTrue(CampusController.await(() -> controller.table("imageCodes").size() == 2));
        register.findViewById(R.id.layout_country_code).performClick();
        // The country picker is a list dialog; the test picks its first item.
        AlertDialog countries = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(countries).clickOnItem(0);
        type(register, R.id.regist_user_edit, "bobsmith");
        type(register, R.id.regist_verificat_edit, controller.table("imageCodes").get(1).get("code").getAsString());
        type(register, R.id.regist_password_edit, "Bob@2024pass");
        type(register, R.id.regist_pass_confirm_edit, "Bob@2024pass");
        register.findViewById(R.id.regist_next_btn).performClick();
        // The visible register button of the phone step is the sign that the info step was
        // accepted.
        assertTrue(CampusController.await(() -> register.findViewById(R.id.wlan_regist_btn).isShown()));
        return register;
    }

    @Test
    public void anAccountRegistersByEMailAndABadAddressIsRefused() throws Exception {
        NewRegisterActivity register = throughTheInfoStep();
        // the e-mail step: an address the screen refuses, then one that gets the code
        register.findViewById(R.id.email_regist_text).performClick();
        CampusController.await(() -> register.findViewById(R.id.regist_email_number) != null);
        Thread.sleep(600);
        type(register, R.id.regist_email_number, "bob.example.com");
        register.findViewById(R.id.regist_email_verificat_button).performClick();
        // An address without @ is refused on the screen with a toast, and the empty verifyCodes
        // table shows that no request reached the controller.
        assertEquals(register.getString(R.string.email_address_error), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.table("verifyCodes").isEmpty());
        type(register, R.id.regist_email_number, "bob@example.com");
        register.findViewById(R.id.regist_email_verificat_button).performClick();
        assertTrue(CampusController.await(() -> !controller.table("verifyCodes").isEmpty()));
        // The e-mail code goes into the same regist_verificat_edit field the info step used for
        // the picture code.
        type(register, R.id.regist_verificat_edit, controller.table("verifyCodes").get(0).get("code").getAsString());
        ((android.widget.CheckBox) register.findViewById(R.id.regist_phone_checkbox)).setChecked(true);
        register.findViewById(R.id.wlan_regist_btn).performClick();

        // The screen finishing is the success signal; the stored record is then checked field by
        // field.
        assertTrue(CampusController.await(register::isFinishing));
        JsonObject account = controller.find("users", "name", "bobsmith");
        assertNotNull(account);
        assertEquals("Bob@2024pass", account.get("password").getAsString());
        assertEquals("bob@example.com", account.get("email").getAsString());
    }

    @Test
    public void anAccountRegistersWithTheCodeSentToItsPhone() throws Exception {
        NewRegisterActivity register = throughTheInfoStep();
        Thread.sleep(600);
        type(register, R.id.regist_phone_number, "13812345678");
        register.findViewById(R.id.regist_phone_verificat_button).performClick();
        assertTrue(CampusController.await(() -> !controller.table("verifyCodes").isEmpty()));
        JsonObject sent = controller.table("verifyCodes").get(0);
        // The code is recorded with the number it went to, which shows that the typed number was
        // sent unchanged.
        assertEquals("13812345678", sent.get("terminal").getAsString());
        type(register, R.id.regist_phone_verificat_edit, sent.get("code").getAsString());
        ((android.widget.CheckBox) register.findViewById(R.id.regist_phone_checkbox)).setChecked(true);
        register.findViewById(R.id.wlan_regist_btn).performClick();

        assertTrue(CampusController.await(register::isFinishing));
        assertNotNull(controller.find("users", "name", "bobsmith"));
    }

    /** From the login screen to the password reset, with a code sent to alice's phone. */
    private NewForgetPwdActivity openResetWithACodeSentToAlice() throws Exception {
        // The stored phone carries a +86- prefix while the form is given only 13800001234, so the
        // test relies on the lookup matching them across that difference.
        controller.find("users", "name", "alice").addProperty("phone", "+86-13800001234");
        CampusController.alsoOn(controller, 18002);
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        type(login, controller);
        Thread.sleep(600);
        login.findViewById(R.id.controller_login_forget).performClick();
        NewForgetPwdActivity reset = Robolectric.buildActivity(NewForgetPwdActivity.class,
            shadowOf(login).getNextStartedActivity()).setup().get();
        type(reset, R.id.forget_info_number, "13800001234");
        reset.findViewById(R.id.forget_info_verificat_button).performClick();
        assertTrue(CampusController.await(() -> !controller.table("verifyCodes").isEmpty()));
        return reset;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToThePhoneAndNotWithAWrongOne() throws Exception {
        NewForgetPwdActivity reset = openResetWithACodeSentToAlice();
        type(reset, R.id.forget_password_edit, "Alice@2025new");
        type(reset, R.id.forget_pass_confirm_edit, "Alice@2025new");
        CampusController.typeAWrongCodeThenTheSentOne(controller, reset, R.id.forget_info_verificat_edit,
            R.id.forget_submit_btn);
        // Logging in with the new password shows that the reset took effect despite the wrong code
        // typed first.
        assertTrue(CampusController.login(controller, "alice", "Alice@2025new"));
    }

    @Test
    public void theRegistrationStaysOpenWhenThePortTypedEndsInASpace() throws Exception {
        // No controller address is typed on the login screen here; the address is typed straight
        // into the registration settings below.
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        Thread.sleep(600);
        login.findViewById(R.id.controller_login_register).performClick();
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class,
            shadowOf(login).getNextStartedActivity()).setup().get();
        type(register, R.id.regist_setting_edit_ip, "127.0.0.1");
        EditText port = register.findViewById(R.id.regist_info_setting_edit_port);
        port.requestFocus();
        // The trailing space makes the port text more than a number; focus then leaves the field,
        // and the check is only that the screen has not finished.
        port.setText("18008 ");
        register.findViewById(R.id.regist_user_edit).requestFocus();
        assertFalse(register.isFinishing());
    }

    @Test
    public void aResetWhoseConfirmationDiffersLeavesThePasswordAsItWas() throws Exception {
        NewForgetPwdActivity reset = openResetWithACodeSentToAlice();
        type(reset, R.id.forget_password_edit, "Alice@2025new");
        // The confirmation differs by one letter while the correct code is typed, so the mismatch
        // alone must stop the reset.
        type(reset, R.id.forget_pass_confirm_edit, "Alice@2025mew");
        type(reset, R.id.forget_info_verificat_edit, controller.table("verifyCodes").get(0).get("code").getAsString());
        Thread.sleep(600);
        reset.findViewById(R.id.forget_submit_btn).performClick();
        // The old password still logging in shows the controller's record was left as it was.
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
    }

    private static void type(ControllerLoginActivity login, StandInController controller) {
        ((EditText) login.findViewById(R.id.controller_login_ip)).setText("127.0.0.1");
        ((EditText) login.findViewById(R.id.controller_login_port)).setText(String.valueOf(controller.port()));
    }
}
