/*
 * Walks the quick-deployment demo from the demo choice to the device-information screen, checking
 * each screen that is started next. Each step builds the next activity from the Intent that the
 * previous screen started. The site list's controller stays alive for the whole walk, so that
 * resuming it can show the site just created. The app's singletons are reset before and after the
 * test, so no stored site or deploy mode carries over between tests.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.demo.DemoCreateSiteActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo: the quick-deployment demo chosen, a site created on the demo's create-site screen and
 * opened, the guide, the scan the demo skips, and the device's information, on the data the demo
 * screens hold.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoFlowTest {
    /**
     * The Robolectric application that the preference store is read from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so state neither leaks in from an earlier test nor out
     * to a later one.
     */
    @Before
    @After
    public void freshStores() throws Exception {
        // the app's stores of earlier tests (their sites, their deploy mode) are not this device's
        Singletons.reset();
    }

    /**
     * Consumes the next Intent started by the screen and fails the test if the screen started
     * none, so each call sees only the start that followed the previous one.
     */
    private static Intent next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue(started != null);
        return started;
    }

    @Test
    public void theQuickDeploymentDemoLeadsToItsDeviceInformation() throws Exception {
        // as the Network tab opens the demo choice: a demo starts with no demo sites
        ChartStyler.prepareDemo();
        ChooseDemoActivity choose = Robolectric.buildActivity(ChooseDemoActivity.class).setup().get();
        choose.findViewById(R.id.iv_demo1).performClick();
        // Choosing the first demo stores 1 under "site_type"; the 0 default would show that
        // nothing was stored.
        assertEquals(1, PreferenceHelper.getInstance(app).getInt("site_type", 0));
        Intent groups = next(choose);
        assertEquals(DemoSwitchGroupActivity.class.getName(), groups.getComponent().getClassName());

        ActivityController<DemoSwitchGroupActivity> groupController =
            Robolectric.buildActivity(DemoSwitchGroupActivity.class, groups).setup();
        DemoSwitchGroupActivity group = groupController.get();
        // With no demo sites yet, the list shows its empty-state view.
        assertEquals(View.VISIBLE, group.findViewById(R.id.tv_nodata).getVisibility());
        // a site made on the demo's create-site screen; back on the list it is shown
        group.findViewById(R.id.new_site_create).performClick();
        Intent create = next(group);
        // The class is compared by name, so the check does not load the create-site activity
        // class.
        assertEquals("com.huawei.acceptance.modulestation.demo.DemoCreateSiteActivity", create.getComponent().getClassName());
        // The site list is paused while the create-site screen is in front; resuming it at 82 is
        // what brings "Lobby" into the row asserted at 83.
        groupController.pause();
        Activity site = Robolectric.buildActivity(DemoCreateSiteActivity.class, create).setup().get();
        ((EditText) site.findViewById(R.id.quick_site_name)).setText("Lobby");
        ((CheckBox) site.findViewById(R.id.quick_ap)).setChecked(true);
        site.findViewById(R.id.quick_btnSubmit).performClick();
        // A valid submit (a name and the AP type checked) finishes the create-site screen.
        assertTrue(site.isFinishing());
        groupController.resume();
        assertEquals("Lobby", ((TextView) group.findViewById(R.id.tv_item_equipment)).getText().toString());
        // Tapping the site's row opens the deployment guide rather than a site detail.
        group.findViewById(R.id.ll_item_equipment).performClick();
        Intent guide = next(group);
        assertEquals(QuicklyDeployActivity.class.getName(), guide.getComponent().getClassName());

        QuicklyDeployActivity quickly = Robolectric.buildActivity(QuicklyDeployActivity.class, guide).setup().get();
        // Lets 600 ms of real time pass before the tap; the looper's idleFor does not advance this
        // clock.
        Thread.sleep(600);
        quickly.findViewById(R.id.btn_confirm).performClick();
        Intent scan = next(quickly);
        assertEquals(DemoScanActivity.class.getName(), scan.getComponent().getClassName());

        ActivityController<DemoScanActivity> scanController = Robolectric.buildActivity(DemoScanActivity.class, scan).setup();
        DemoScanActivity demoScan = scanController.get();
        // the demo "finds" a device after two seconds and offers to go on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, demoScan.findViewById(R.id.btn_scan_ignore).getVisibility());
        demoScan.findViewById(R.id.btn_scan_ignore).performClick();
        Intent info = next(demoScan);
        assertEquals(DemoDeviceInfoActivity.class.getName(), info.getComponent().getClassName());
        // The scan screen is torn down once its Intent is taken, so its posted work does not run
        // into the steps that follow.
        scanController.pause().stop().destroy();

        ActivityController<DemoDeviceInfoActivity> infoController =
            Robolectric.buildActivity(DemoDeviceInfoActivity.class, info).setup();
        DemoDeviceInfoActivity device = infoController.get();
        // a device needs a name
        Thread.sleep(600);
        device.findViewById(R.id.btn_confirm).performClick();
        // An empty name leaves the screen open and only shows the name_not_empty toast.
        assertEquals(app.getString(R.string.name_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) device.findViewById(R.id.ed_infoenter_name)).setText("Demo-AP");
        device.findViewById(R.id.btn_confirm).performClick();
        // A valid name is stored under "local_device" before anything else happens.
        assertEquals("Demo-AP", PreferenceHelper.getInstance(app).getString("local_device", ""));
        // The config screen is started only after a delay, so the looper is advanced by two
        // seconds before the next start is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DemoConfigActivity.class.getName(), next(device).getComponent().getClassName());
        infoController.pause().stop().destroy();
        // The site list was kept from 68 onwards and is torn down only here, at the end of the
        // walk.
        groupController.pause().stop().destroy();
    }
}
