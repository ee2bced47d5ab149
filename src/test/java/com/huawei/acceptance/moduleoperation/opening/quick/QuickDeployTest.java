/*
 * Walks quick deploy under Robolectric against a StandInController that CampusController starts
 * and logs in to. The test picks the Fit mode for an AC site, then follows each screen's started
 * intent through the guide, the scan, the name entry and the deploy step, building each screen by
 * hand. On the scan it types a serial number, waits for the controller's answer to turn the input
 * to MAC entry, and then types the MAC. It checks what each intent carries and that a name with a
 * refused character stays on its step.
 */
package com.huawei.acceptance.moduleoperation.opening.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.ScanDeploymentActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.controller.StandInController;

/**
 * Quick deploy: the deploy mode chosen (the Fit one, for a site with an AC), the new AP scanned
 * (its serial number and MAC typed) and checked with the controller (the stand-in), its name
 * entered, and the chosen mode's deploy step opened with it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickDeployTest {
    /**
     * The Robolectric application, used for intents, permissions, preferences and strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Started and logged in to in setUp, closed in teardown.
     */
    private StandInController controller;

    @Before
    public void logIn() throws Exception {
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
        // Camera and storage permissions are granted up front so the scan screen can open without
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() throws Exception {
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    /**
     * Waits until the given screen has started another, then takes that intent off the queue, so a
     * second call sees only the next start.
     */
    private static Intent next(Activity from) throws InterruptedException {
        assertTrue(CampusController.await(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the scan's input button and types a serial number (SN only) or a MAC, as a user would. */
    private static void type(ScanDeploymentActivity scan, String first, String second) throws InterruptedException {
        // the app drops a tap within half a second of the one before
        Thread.sleep(600);
        // The input button opens the manual entry dialog.
        scan.findViewById(R.id.btn_scan).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Only null picks MAC entry; any other value, "" included, selects serial-number entry,
        // and its text is never typed.
        if (second != null) {
            input.findViewById(com.huawei.libcommon.R.id.rb_sn).performClick();
        }
        ((EditText) input.findViewById(second == null ? com.huawei.libcommon.R.id.et_pn : com.huawei.libcommon.R.id.et_sn))
            .setText(first);
        // Submitting hands the entry to the scan screen, which queries the controller.
        input.findViewById(com.huawei.libcommon.R.id.btn_ok).performClick();
    }

    @Test
    public void theChosenModesDeployStepOpensWithTheEnteredInformation() throws Exception {
        Intent select = new Intent(app, SelectDeployActivity.class);
        // An "AC" site type is what offers the Fit mode.
        select.putExtra("aptype", "AC");
        SelectDeployActivity modes = Robolectric.buildActivity(SelectDeployActivity.class, select).setup().get();
        // The chosen mode is stored in preferences before the guide is started, so it can be
        // checked before the next screen opens.
        modes.findViewById(R.id.rl_remote_branch).performClick();
        assertEquals("Fit", PreferenceHelper.getInstance(app).getString("deploy_target_mode_cloud", ""));
        Intent quickly = next(modes);
        assertEquals(QuicklyDeployActivity.class.getName(), quickly.getComponent().getClassName());

        QuicklyDeployActivity guide = Robolectric.buildActivity(QuicklyDeployActivity.class, quickly).setup().get();
        // Waits out the half-second tap guard after the previous screen's tap.
        Thread.sleep(600);
        guide.findViewById(R.id.btn_confirm).performClick();
        Intent scanIntent = next(guide);
        assertEquals(ScanDeploymentActivity.class.getName(), scanIntent.getComponent().getClassName());

        ActivityController<ScanDeploymentActivity> scanController =
            Robolectric.buildActivity(ScanDeploymentActivity.class, scanIntent).setup();
        Intent information;
        try {
            ScanDeploymentActivity scan = scanController.get();
            // "" as second selects serial-number entry.
            type(scan, "21500829440000000003", "");
            // the controller does not hold it: its MAC is asked next
            assertTrue(CampusController.await(() -> app.getString(R.string.wlan_input_MAC)
                .contentEquals(((android.widget.Button) scan.findViewById(R.id.btn_scan)).getText())));
            // null as second types the 12 hex digits into the MAC field.
            type(scan, "00e0fc123457", null);
            // The intent is taken inside the try so the scan screen is destroyed only after it has
            // started the next step.
            information = next(scan);
        } finally {
            // Runs even on failure, so the scan screen does not outlive the test.
            scanController.pause().stop().destroy();
        }
        assertEquals(QuickEnterInformation.class.getName(), information.getComponent().getClassName());
        // The serial number typed on the scan is passed on under "extra_esn".
        assertEquals("21500829440000000003", information.getStringExtra("extra_esn"));

        QuickEnterInformation enter = Robolectric.buildActivity(QuickEnterInformation.class, information).setup().get();
        EditText name = enter.findViewById(R.id.planner_name);
        // a name with a character the controller refuses stays on the step
        name.setText("AP/hall");
        enter.findViewById(R.id.btn_confirm).performClick();
        // The refused name shows this toast and no next step is awaited.
        assertEquals(app.getString(R.string.wlan_device_name_contain_special), ShadowToast.getTextOfLatestToast());
        name.setText("AP-hall");
        // The tap guard would drop a second confirm tapped within half a second.
        Thread.sleep(600);
        enter.findViewById(R.id.btn_confirm).performClick();
        Intent deploy = next(enter);
        assertEquals(QuickFitDeployActivity.class.getName(), deploy.getComponent().getClassName());
        assertEquals("AP-hall", deploy.getStringExtra("device_name"));
        // The MAC typed as "00e0fc123457" is passed on as hyphen-separated pairs,
        // "00-e0-fc-12-34-57"; lower-casing keeps the check independent of letter case.
        assertEquals("00-e0-fc-12-34-57", deploy.getStringExtra("extra_mac").toLowerCase(java.util.Locale.ROOT));
    }
}
