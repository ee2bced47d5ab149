/*
 * Logs in to the planner with an account that needs a second factor, against the sign-in service
 * that SignIn starts as SignInStandIn. setUp saves the app-wide AppConfig user and guest mode,
 * registers IdaasInitProvider and starts the sign-in service. tearDown stops the service and puts
 * the saved AppConfig values back. The test enters a password, waits for PhxSFLoginVerifyActivity,
 * sends a wrong code and then the code the service texted, and checks that the projects screen is
 * started from the login screen. Work that finishes on other threads is waited for by await, which
 * idles the main looper between checks.
 */
package com.huawei.acceptance.moduleplanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.SignIn;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.cbg.phoenix.login.ui.PhxSFLoginVerifyActivity;
import com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider;
import com.huawei.his.idaas.standin.SignInStandIn;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The cloud projects' login for an account that needs a second factor: the password is accepted,
 * the verification screen has a code texted to the phone, refuses a wrong code and, with the one
 * texted, completes the login, which opens the projects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginPlannerSecondFactorTest {
    /**
     * The sign-in service for this test; sentCode returns the code it issued for a user, or null
     * before one is sent.
     */
    private SignInStandIn signIn;

    /**
     * The AppConfig user name from before the test, put back in tearDown.
     */
    private String userBefore;

    /**
     * The AppConfig guest mode from before the test, put back in tearDown.
     */
    private boolean guestBefore;

    @Before
    public void setUp() throws Exception {
        userBefore = AppConfig.getInstance().getUserName();
        guestBefore = AppConfig.getInstance().isGuestMode();
        // Installs the SDK's init provider under the app's authority, so it exists for this test's
        // application before any login call.
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        // The phone number given here is the one the verify screen is expected to show at 213.
        signIn = SignIn.start().requireSecondFactor("alice", "+86 138 0000 0000", "alice@example.com");
    }

    @After
    public void tearDown() {
        // The service is stopped first, so no request from a screen still alive reaches it.
        signIn.stop();
        // the app's account outlives the test's application: the login set here is undone
        AppConfig.getInstance().setUserName(userBefore);
        AppConfig.getInstance().setGuestMode(guestBefore);
    }

    @Test
    public void textedCodeCompletesTheLogin() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginPlannerActivity.class);
        // The login screen is opened with "planner" under "data".
        open.putExtra("data", "planner");
        ActivityController<LoginPlannerActivity> loginScreen = Robolectric.buildActivity(LoginPlannerActivity.class, open)
                .setup();
        Activity login = loginScreen.get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("alice");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("secret");
        login.findViewById(R.id.login_button).performClick();

        // The password step alone must lead to the verification screen, not to the projects.
        Intent check = awaitStarted(login);
        assertEquals(PhxSFLoginVerifyActivity.class.getName(), check.getComponent().getClassName());
        ActivityController<PhxSFLoginVerifyActivity> verifyScreen =
                Robolectric.buildActivity(PhxSFLoginVerifyActivity.class, check).setup();
        // The finally block tears both screens down even when an assertion fails, so no countdown
        // or pending work outlives the test.
        try {
            verifyThenOpenProjects(login, verifyScreen.get());
        } finally {
            // the screen's resend countdown stops with it
            verifyScreen.pause().stop().destroy();
            loginScreen.pause().stop().destroy();
        }
    }

    private void verifyThenOpenProjects(Activity login, Activity verify) throws Exception {
        // the phone is the first way offered, with the account's number
        assertEquals(View.VISIBLE, verify.findViewById(com.huawei.cbg.phoenix.login.ui.R.id.phx_sf_phone_panel)
                .getVisibility());
        assertEquals("+86 138 0000 0000", text(verify, com.huawei.cbg.phoenix.login.ui.R.id.phx_sf_phone_number));

        verify.findViewById(com.huawei.cbg.phoenix.login.ui.R.id.phx_sf_phone_resend).performClick();
        // No code exists until resend is tapped; the wait lasts until the service reports one for
        // this user.
        await(() -> signIn.sentCode("alice") != null);
        EditText code = verify.findViewById(com.huawei.cbg.phoenix.login.ui.R.id.phx_sf_phone_code);
        String texted = signIn.sentCode("alice");
        // Whichever of the two fixed six-digit strings differs from the texted code is entered, so
        // the first submit is always wrong.
        code.setText(texted.equals("000000") ? "111111" : "000000");
        verify.findViewById(com.huawei.cbg.phoenix.login.ui.R.id.phx_sf_phone_submit).performClick();
        // The wrong code is reported on the status line; the screen stays open and the login
        // screen starts nothing.
        await(() -> text(verify, com.huawei.cbg.phoenix.login.ui.R.id.phx_sf_status).contains("wrong verification code"));
        assertTrue(!verify.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        code.setText(texted);
        verify.findViewById(com.huawei.cbg.phoenix.login.ui.R.id.phx_sf_phone_submit).performClick();
        // The projects screen is started from the login activity, so the wait reads the login
        // screen's started activities.
        Intent projects = awaitStarted(login);
        assertEquals(WlanProjectActivity.class.getName(), projects.getComponent().getClassName());
        assertEquals("alice", projects.getStringExtra("userName"));
        // Status 1 is what a completed login passes to the projects screen; the -1 default would
        // show that the extra is missing.
        assertEquals(1, projects.getIntExtra("status", -1));
        assertTrue(verify.isFinishing());
        // A completed login finishes both the verify and the login screens.
        assertTrue(login.isFinishing());
    }

    /**
     * Reads a TextView's current text as a String; a missing id or a view of another type fails
     * with an exception.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the screen has started an activity and returns that Intent, consuming it. The
     * AtomicReference carries the value out of the lambda, which cannot assign a local.
     */
    private static Intent awaitStarted(Activity from) throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        await(() -> {
            started.set(shadowOf(from).getNextStartedActivity());
            return started.get() != null;
        });
        assertNotNull(started.get());
        return started.get();
    }

    /**
     * The condition is checked once, then up to 250 more times with the main looper idled and 20
     * ms of real sleep between checks, which is about five seconds. Background replies that post
     * to the main thread get delivered this way, and the test fails if the condition is still
     * false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 250 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
