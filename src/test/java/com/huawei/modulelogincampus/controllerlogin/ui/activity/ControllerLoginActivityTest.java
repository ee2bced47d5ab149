/*
 * Runs the campus login screens against a local controller started for each test. The site
 * overview, opened while logged out, starts ControllerLoginActivity; a wrong and then a right
 * password is entered, and the overview then lists the controller's sites. Further tests cover the
 * phone login with a sent verification code, the empty-form message in a fresh app, a port typed
 * with a trailing space, and binding a new phone and email. Login state, stored preferences and
 * toast timing are shared across screens, so the login state is reset around each test and
 * Singletons after it, and 600 ms pauses keep clear of the app's half-second guards.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.activity.SiteDetailActivity;
import com.huawei.acceptance.modulestation.activity.SiteListActivity;
import com.huawei.modulelogincampus.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.controller.StandInController;
import unnamed.ToastUtil2;

/**
 * The controller login screen against the stand-in controller, opened as the site overview opens
 * it, and the sites the overview lists after the login; the phone login it leads to, and the new
 * phone a signed-in account binds.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInController controller;

    @Before
    public void startController() throws Exception {
        // Starts logged out, so the overview asks for a login.
        SingleApplication.setLoginState(false);
        // Port 0 is passed here; where the actual port matters, it is read back with
        // controller.port().
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        // the app shows no toast within half a second of the one before
        ToastUtil2.getInstance();
        // 600 ms is past the half-second gap, so the test's first toast is shown.
        Thread.sleep(600);
    }

    @After
    public void stopController() throws Exception {
        controller.close();
        SingleApplication.setLoginState(false);
        // Closed and reset after each test, so the next one starts logged out with a new
        // controller.
        Singletons.reset();
    }

    @Test
    public void theSiteOverviewAsksForALoginRefusesAWrongPasswordAndListsTheSitesAfterTheRightOne() throws Exception {
        CampusController.addSite(controller, "alice", "Head office", "AP");
        ActivityController<SiteDetailActivity> overview = Robolectric.buildActivity(SiteDetailActivity.class);
        ActivityController<SiteListActivity> list = null;
        try {
            // Setting up the overview while logged out makes it start the login screen, which is
            // the next activity it starts.
            Intent asked = shadowOf(overview.setup().get()).getNextStartedActivity();
            assertEquals(ControllerLoginActivity.class.getName(), asked.getComponent().getClassName());
            ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class, asked).setup().get();
            CampusController.enter(login, controller, "alice", "wrong");
            // await polls until the toast text appears; the screen must then stay open and the app
            // must stay logged out.
            assertTrue(CampusController.await(() -> "The user name or password is wrong.".equals(ShadowToast.getTextOfLatestToast())));
            assertFalse(login.isFinishing());
            assertFalse(SingleApplication.isLogined());

            CampusController.enter(login, controller, "alice", "Secret@123");
            // The right password closes the screen, and the login stores the tenant name, the
            // controller's address and its port as strings.
            assertTrue(CampusController.await(login::isFinishing));
            assertTrue(SingleApplication.isLogined());
            PreferenceHelper prefs = PreferenceHelper.getInstance(app);
            assertEquals("Tenant of alice", prefs.getString("TenantName", ""));
            assertEquals("127.0.0.1", prefs.getString("campusip", ""));
            assertEquals(String.valueOf(controller.port()), prefs.getString("campusport", ""));

            // back on the overview, its site list
            overview.pause().resume();
            // Tapping the title opens the site list, now that the login is done.
            overview.get().findViewById(com.huawei.acceptance.modulestation.R.id.tv_campusinsight_title).performClick();
            Intent sites = shadowOf(overview.get()).getNextStartedActivity();
            assertEquals(SiteListActivity.class.getName(), sites.getComponent().getClassName());
            list = Robolectric.buildActivity(SiteListActivity.class, sites).setup();
            ListView rows = list.get().findViewById(com.huawei.acceptance.modulestation.R.id.device_ListView);
            // row 0 is the column header
            assertTrue(CampusController.await(() -> rows.getAdapter().getCount() == 2));
            // Builds the list's child views so that getChildAt can reach the site row.
            shadowOf(rows).populateItems();
            assertEquals("Head office", ((TextView) rows.getChildAt(1)
                .findViewById(com.huawei.acceptance.modulestation.R.id.tv_site_name)).getText().toString());
        } finally {
            // The list exists only if the test got that far; both screens are torn down even when
            // an assertion fails.
            if (list != null) {
                list.pause().stop().destroy();
            }
            overview.pause().stop().destroy();
        }
    }

    @Test
    public void thePhoneLoginSignsInTheAccountOfThePhoneWithTheCodeSentToItAndNotWithAWrongOne() throws Exception {
        // The account's phone is stored with its country prefix, while the user types only the
        // number.
        controller.find("users", "name", "alice").addProperty("phone", "+86-13800001234");
        // The controller is made to answer on these two ports as well.
        CampusController.alsoOn(controller, 18002);
        CampusController.alsoOn(controller, 18008);
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        login.findViewById(R.id.controller_login_phone).performClick();
        ControllerPhoneActivity phone = Robolectric.buildActivity(ControllerPhoneActivity.class,
            shadowOf(login).getNextStartedActivity()).setup().get();
        EditText ip = phone.findViewById(R.id.phone_login_setting_edit_ip);
        ip.setText("127.0.0.1");
        // Focus leaves the IP field for the number field, as a user's tap would, so whatever the
        // screen does on losing focus runs before the code is asked for.
        ip.requestFocus();
        phone.findViewById(R.id.login_phone_number).requestFocus();
        ((EditText) phone.findViewById(R.id.login_phone_number)).setText("13800001234");
        // Keeps the next tap outside the half-second guard.
        Thread.sleep(600);
        phone.findViewById(R.id.login_phone_verificat_button).performClick();
        // The code has been sent once the controller's verifyCodes table has an entry.
        assertTrue(CampusController.await(() -> !controller.table("verifyCodes").isEmpty()));
        CampusController.typeAWrongCodeThenTheSentOne(controller, phone, R.id.login_phone_verificat_edit, R.id.phone_login_btn);
        assertTrue(SingleApplication.isLogined());
        assertEquals("Tenant of alice", PreferenceHelper.getInstance(app).getString("TenantName", ""));
    }

    @Test
    public void theFirstMessageSinceTheAppStartedIsShown() throws Exception {
        // as in a freshly started app, no message has been asked for yet
        Field instance = ToastUtil2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Sets the static field to null, as it is before any message has been asked for in a new
        // process.
        instance.set(null, null);
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        // the app drops a tap within half a second of the one before (RapidClickGuard)
        Thread.sleep(600);
        // With every field empty, the login tap shows the message asking for them.
        login.findViewById(R.id.controller_login_button).performClick();
        assertEquals("Enter the user name, the password and the verification code.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePhoneLoginStaysOpenWhenThePortTypedEndsInASpace() throws Exception {
        ControllerLoginActivity login = Robolectric.buildActivity(ControllerLoginActivity.class).setup().get();
        login.findViewById(R.id.controller_login_phone).performClick();
        ControllerPhoneActivity phone = Robolectric.buildActivity(ControllerPhoneActivity.class,
            shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) phone.findViewById(R.id.phone_login_setting_edit_ip)).setText("127.0.0.1");
        EditText port = phone.findViewById(R.id.login_phone_setting_edit_port);
        port.requestFocus();
        // The trailing space is typed while the port field has focus; moving focus away lets the
        // screen act on it.
        port.setText("18008 ");
        phone.findViewById(R.id.login_phone_number).requestFocus();
        assertFalse(phone.isFinishing());
    }

    @Test
    public void aSignedInAccountBindsANewPhoneAndEmailWithTheCodeSentToItAndNotWithAWrongOne() throws Exception {
        CampusController.alsoOn(controller, 18002);
        // Signs alice in first, since binding needs a signed-in account.
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
        // its host starts the screen; it reads the controller's address the login stored
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        requestCode(change, R.id.change_phone_number, "13900005678", R.id.change_phone_verificat_button);
        CampusController.typeAWrongCodeThenTheSentOne(controller, change, R.id.change_phone_verificat_edit,
            R.id.phone_change_btn);
        // The controller keeps the new phone with the +86- prefix added to the typed number.
        assertEquals("+86-13900005678", controller.find("users", "name", "alice").get("phone").getAsString());

        ChangeEmailActivity email = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        requestCode(email, R.id.change_email_number, "alice@example.com", R.id.change_email_verificat_button);
        CampusController.typeAWrongCodeThenTheSentOne(controller, email, R.id.change_verificat_edit,
            R.id.email_change_btn);
        // The email is kept exactly as typed.
        assertEquals("alice@example.com", controller.find("users", "name", "alice").get("email").getAsString());
    }

    /** Types where to send a code and asks for it; waits for the answer's toast. */
    private static void requestCode(Activity screen, int field, String terminal, int button) throws Exception {
        ((EditText) screen.findViewById(field)).setText(terminal);
        // Counting toasts before the tap lets the wait see a new toast even when its text repeats
        // an earlier one.
        int toasts = ShadowToast.shownToastCount();
        // Clears the half-second tap guard before the click.
        Thread.sleep(600);
        screen.findViewById(button).performClick();
        assertTrue(CampusController.await(() -> ShadowToast.shownToastCount() > toasts));
    }
}
