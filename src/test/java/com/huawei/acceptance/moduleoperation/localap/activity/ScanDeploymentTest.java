/*
 * Runs a site's scan flows under Robolectric against a StandInController that CampusController
 * starts and logs in to, with one site created in setUp whose id is passed to each screen. The
 * multi-device test goes from the option screen to the multi-record scan, enters two serial
 * numbers through the manual input dialog, then checks the controller's devices table and the
 * record count screen. The single-device test takes one serial number into the information entry,
 * picks the site, and checks that a marker appears once the phone has a last known position.
 * Screens started by other screens are taken from the shadow's started-activity queue and built by
 * hand.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.EnterInformationActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.controller.StandInController;

/**
 * Scan deployment: devices entered one after another on the multi-device scan for a site are added
 * to it on the controller (the stand-in) and counted in the scan records.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDeploymentTest {
    /**
     * The Robolectric application, used as the context of every intent and for permissions and the
     * location service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Started and logged in to in setUp, closed in teardown; its tables are read to check what the
     * screens sent.
     */
    private StandInController controller;

    /**
     * The id the controller gave the site made in setUp, passed as "campusdeviceGroupId" and
     * compared with each added device.
     */
    private String siteId;

    @Before
    public void logIn() throws Exception {
        // The login is asserted here so that a later failure cannot come from a refused login.
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
        JsonObject site = new JsonObject();
        site.addProperty("name", "Head office");
        JsonArray types = new JsonArray();
        types.add("AP");
        site.add("type", types);
        site.addProperty("tenantId", "tenant-alice");
        // add returns the stored site, so the id is read back from the controller rather than
        // chosen by the test.
        siteId = controller.add("sites", site).get("id").getAsString();
    }

    /**
     * Clears the app's login flag and shared singletons so the next test starts logged out.
     */
    @After
    public void stop() throws Exception {
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    /** Types a device's 20-character serial number on the scan's manual input, as a user would. */
    private static void enter(MultiRecordScanActivity scan, String serial) throws InterruptedException {
        // Waits out the app's half-second tap guard, so the second entry's tap is not dropped.
        Thread.sleep(600);
        // The manual input button opens the entry dialog that the rest of this helper fills in.
        scan.findViewById(R.id.btn_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Switches the dialog to serial-number entry before the serial is typed.
        input.findViewById(com.huawei.libcommon.R.id.rb_sn).performClick();
        ((EditText) input.findViewById(com.huawei.libcommon.R.id.et_sn)).setText(serial);
        // Submitting sends the serial number to the controller; its answer arrives later, hence
        // the wait below.
        input.findViewById(com.huawei.libcommon.R.id.btn_ok).performClick();
        // the controller adds it: the next device may be scanned
        assertTrue(CampusController.await(() -> ShadowDialog.getLatestDialog() != input
            && ShadowDialog.getLatestDialog().isShowing()
            && ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.btn_confirm) != null));
        // Closing the success dialog is needed so the next call's getLatestDialog returns its own
        // input dialog.
        ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.btn_confirm).performClick();
    }

    @Test
    public void twoScannedDevicesAreAddedToTheSiteAndCounted() throws Exception {
        // The site's id and name are both handed to the option screen.
        Intent intent = new Intent(app, ScanRecordOptionActivity.class);
        intent.putExtra("campusdeviceGroupId", siteId);
        intent.putExtra("apptest", "Head office");
        ScanRecordOptionActivity option = Robolectric.buildActivity(ScanRecordOptionActivity.class, intent).setup().get();
        // The multiple-devices choice moves on to MultiRecordScanActivity.
        option.findViewById(R.id.multiple_devices).performClick();
        // The next screen may start only after an answer arrives, so the intent is awaited rather
        // than read at once.
        assertTrue(CampusController.await(() -> shadowOf(option).peekNextStartedActivity() != null));
        Intent scanIntent = shadowOf(option).getNextStartedActivity();
        assertEquals(MultiRecordScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        // The controller is kept so the finally block can take the scan screen down even when an
        // assertion fails.
        ActivityController<MultiRecordScanActivity> controllerOfScan =
            Robolectric.buildActivity(MultiRecordScanActivity.class, scanIntent).setup();
        try {
            MultiRecordScanActivity scan = controllerOfScan.get();
            // Two serials that differ only in the last digit, entered one after the other.
            enter(scan, "21500829440000000001");
            enter(scan, "21500829440000000002");
            // The on-screen count goes up once per device added.
            assertEquals("2", ((TextView) scan.findViewById(R.id.enter_count)).getText().toString());

            // Both entries must have reached the controller, not only the on-screen count.
            List<JsonObject> devices = controller.table("devices");
            assertEquals(2, devices.size());
            for (JsonObject device : devices) {
                assertEquals(siteId, device.get("deviceGroupId").getAsString());
                // The type the controller recorded for each of these serials.
                assertEquals("AP4050DN-E", device.get("type").getAsString());
            }

            // the scan records: the site with its two devices
            scan.findViewById(R.id.multi_scan_finish).performClick();
            // Finishing the scan starts RecordCountActivity, which is built from that intent.
            Intent records = shadowOf(scan).getNextStartedActivity();
            RecordCountActivity count = Robolectric.buildActivity(RecordCountActivity.class, records).setup().get();
            ListView list = count.findViewById(R.id.list_view_record);
            assertEquals(1, list.getAdapter().getCount());
            // The site name is cut to its first ten characters plus "...": "Head office" has 11,
            // so it shows as "Head offic...", followed by the count 2.
            assertEquals(app.getString(R.string.record_site_tip1) + "Head offic..." + app.getString(R.string.record_site_tip2)
                + " 2" + app.getString(R.string.record_site_tip3), list.getAdapter().getItem(0));
        } finally {
            // Runs even if an assertion fails, so the scan screen does not outlive the test.
            controllerOfScan.pause().stop().destroy();
        }
    }

    /**
     * A single device that the controller does not hold yet opens its information entry, which looks
     * for the phone's position; confirmed with none found, the position is looked for again.
     */
    @Test
    public void aPositionFoundOnTheSecondTryMarksTheDeviceOnce() throws Exception {
        // Without location permission the information entry could not look for the phone's
        // position at all.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(app, ScanRecordOptionActivity.class);
        intent.putExtra("campusdeviceGroupId", siteId);
        intent.putExtra("apptest", "Head office");
        ScanRecordOptionActivity option = Robolectric.buildActivity(ScanRecordOptionActivity.class, intent).setup().get();
        // The single-device choice starts ScanRecordActivity.
        option.findViewById(R.id.single_device).performClick();
        ScanRecordActivity scan = Robolectric.buildActivity(ScanRecordActivity.class,
            shadowOf(option).getNextStartedActivity()).setup().get();
        // Opens the same manual entry dialog that the multi-device scan uses.
        scan.findViewById(R.id.btn_scan_real).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(com.huawei.libcommon.R.id.rb_sn).performClick();
        ((EditText) input.findViewById(com.huawei.libcommon.R.id.et_sn)).setText("21500829440000000003");
        input.findViewById(com.huawei.libcommon.R.id.btn_ok).performClick();
        // This serial is not held by the controller, so after its answer the information entry is
        // started.
        assertTrue(CampusController.await(() -> shadowOf(scan).peekNextStartedActivity() != null));
        EnterInformationActivity enter = Robolectric.buildActivity(EnterInformationActivity.class,
            shadowOf(scan).getNextStartedActivity()).setup().get();
        // the app drops a tap within half a second of the one before
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        // The group field starts SelectGroupN, whose choice is fed back below.
        enter.findViewById(R.id.device_maintenance_group).performClick();
        Intent pick = shadowOf(enter).getNextStartedActivity();
        SelectGroupN groups = Robolectric.buildActivity(SelectGroupN.class, pick).setup().get();
        ListView sites = groups.findViewById(R.id.listview_equipment_group);
        // The list is loaded from the controller; the site made in setUp is its only entry.
        assertTrue(CampusController.await(() -> sites.getAdapter().getCount() == 1));
        shadowOf(sites).performItemClick(0);
        // Robolectric does not return results between screens built by hand, so the picker's
        // result is delivered to the entry screen directly.
        shadowOf(enter).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());

        // no position is known at first; on the second try the phone has one
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // Only a position set before the retry exists; the entry screen's first lookup found none.
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
            .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Cleared again, because the group pick counted as a tap less than half a second ago.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        // Confirming the entry with no position found raises a dialog; confirming that dialog
        // looks for the position again.
        enter.findViewById(com.huawei.libcommon.R.id.right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.action_dialog_confirm).performClick();
        BaiduMap map = ((MapView) enter.findViewById(R.id.bmap_view)).getMap();
        // Exactly one marker, so a position found on the retry is drawn once and not twice.
        assertEquals(1, map.getMarkers().size());
    }
}
