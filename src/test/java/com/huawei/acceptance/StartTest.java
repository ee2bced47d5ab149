package com.huawei.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.huawei.acceptance.home.activity.WelcomeGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    private static Dialog consent(ActivityController<PrivatePolicyMainActivity> controller) {
        controller.setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void refusingTheConsentClosesTheAppAndStoresNoVersion() {
        ActivityController<PrivatePolicyMainActivity> controller = Robolectric.buildActivity(PrivatePolicyMainActivity.class);
        consent(controller).findViewById(R.id.btn_cancel).performClick();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("", SettingsStore.getInstance(RuntimeEnvironment.getApplication()).getString("private_statement_ver", ""));
    }

    @Test
    public void agreeingOpensTheSplashWhichOpensTheGuideThenHome() {
        ActivityController<PrivatePolicyMainActivity> controller = Robolectric.buildActivity(PrivatePolicyMainActivity.class);
        Dialog dialog = consent(controller);
        // Agree does nothing until the statement is ticked
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        ((CheckBox) dialog.findViewById(R.id.cb_agree_private_declare)).setChecked(true);
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent splash = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());

        // first run: the guide; the next start goes straight home
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        assertEquals(WelcomeGuideActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // a later start skips the consent
        PrivatePolicyMainActivity next = Robolectric.buildActivity(PrivatePolicyMainActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}
