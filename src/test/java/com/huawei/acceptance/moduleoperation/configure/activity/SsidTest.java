/*
 * Exercises the SSID screens against a StandInController started by CampusController and logged
 * in. The controller is given one site, whose id is set as the app's device group id. One test
 * adds an SSID through SSIDListActivity and SSIDActivity, then expects it in the controller's
 * "apssid" table and back on the list. Two tests check that SSIDConfigureActivity shows a toast
 * and writes nothing for a blank name or for a key that no longer matches its confirmation. The
 * last test lists an SSID row seeded straight into the table.
 */
package com.huawei.acceptance.moduleoperation.configure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SSIDActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SSIDConfigureActivity;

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

/**
 * The SSIDs of a site on the controller (the stand-in): one added on the SSID screen and listed
 * back on the site's SSID list; an SSID without a name refused on the configuration screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SsidTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Started and logged in before each test, and closed in stop.
     */
    private StandInController controller;

    /**
     * The id the controller gave the site row; it serves as the list's "groupid" and as the key
     * for finding the saved SSID.
     */
    private String siteId;

    @Before
    public void logIn() throws Exception {
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
        JsonObject site = new JsonObject();
        site.addProperty("name", "Head office");
        site.addProperty("tenantId", "tenant-alice");
        // controller.add returns the stored row, which carries the generated "id".
        siteId = controller.add("sites", site).get("id").getAsString();
        // the site chosen on the site list
        SingleApplication.getInstance().setDeviceGroupId(siteId);
    }

    @After
    public void stop() throws Exception {
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    @Test
    public void anAddedSsidIsListedBack() throws Exception {
        Intent intent = new Intent(app, SSIDListActivity.class);
        intent.putExtra("groupid", siteId);
        ActivityController<SSIDListActivity> listController = Robolectric.buildActivity(SSIDListActivity.class, intent).setup();
        SSIDListActivity list = listController.get();
        ListView ssids = list.findViewById(R.id.ssid_listview);
        // At first the site has no SSIDs, so the list shows its no-data layout.
        assertTrue(CampusController.await(() -> list.findViewById(R.id.layoutNodata).isShown()));

        Thread.sleep(600);
        list.findViewById(R.id.ssid_create).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        // The create button starts SSIDActivity, which is then built from that intent.
        assertEquals(SSIDActivity.class.getName(), create.getComponent().getClassName());
        SSIDActivity form = Robolectric.buildActivity(SSIDActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.edtSSID)).setText("Guest-5G");
        ((EditText) form.findViewById(R.id.edtSSIDFirst)).setText("Secret@2024");
        ((EditText) form.findViewById(R.id.edtConfirm)).setText("Secret@2024");
        Thread.sleep(600);
        form.findViewById(R.id.btnConfirm).performClick();
        // The form finishes after saving; the saved row is then looked up in "apssid" by siteId.
        assertTrue(CampusController.await(form::isFinishing));
        assertEquals("Guest-5G", controller.find("apssid", "siteId", siteId).get("name").getAsString());

        // back on the list, it is read again from the controller
        listController.pause().resume();
        // A count of 1 means the new SSID is the site's only row.
        assertTrue(CampusController.await(() -> ssids.getAdapter().getCount() == 1));
        // Robolectric lays out no ListView children until populateItems, so getChildAt(0) would
        // find nothing without this call.
        shadowOf(ssids).populateItems();
        assertEquals("Guest-5G",
            ((TextView) ssids.getChildAt(0).findViewById(R.id.network_list_item_ssid_name)).getText().toString());
        listController.pause().stop().destroy();
    }

    @Test
    public void anSsidWithoutANameIsRefused() throws Exception {
        // A name of two spaces counts as no name, and the submit answers with the name prompt
        // toast.
        SSIDConfigureActivity form = Robolectric.buildActivity(SSIDConfigureActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.input_ssid_name)).setText("  ");
        // the app shows no toast within half a second of the one before (the login's)
        Thread.sleep(600);
        form.findViewById(R.id.btnsubmit).performClick();
        // Runs the pending main-looper work, so the toast exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wlan_ssid_insert_name_msg), ShadowToast.getTextOfLatestToast());
        // Nothing reached the controller's "apssid" table.
        assertTrue(controller.table("apssid").isEmpty());
    }

    @Test
    public void aKeyChangedAfterItsConfirmationIsRefused() throws Exception {
        SSIDConfigureActivity form = Robolectric.buildActivity(SSIDConfigureActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.input_ssid_name)).setText("Office");
        ((EditText) form.findViewById(R.id.input_secret_key)).setText("Secret@2024");
        ((EditText) form.findViewById(R.id.input_confirmation_secret_key)).setText("Secret@2024");
        // the key is changed again after it was confirmed
        ((EditText) form.findViewById(R.id.input_secret_key)).setText("Secret@2025");
        Thread.sleep(600);
        // The key now differs from its confirmation, which still holds the first value, so the
        // inconsistency toast is expected.
        form.findViewById(R.id.btnsubmit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wlan_ssid_inconsistent_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.table("apssid").isEmpty());
    }

    @Test
    public void anSsidWithoutRadiosIsListedOnTheQuickStartScreen() throws Exception {
        // A row seeded straight into "apssid" for the site, with name, enable flag and connection
        // mode but no radio fields.
        JsonObject lobby = new JsonObject();
        lobby.addProperty("name", "Lobby");
        lobby.addProperty("enable", true);
        lobby.addProperty("connectionMode", "bridge");
        lobby.addProperty("siteId", siteId);
        controller.add("apssid", lobby);
        Intent intent = new Intent(app, SSIDConfigureActivity.class);
        // The "flag" extra set to true opens the form in the mode that lists the site's SSIDs.
        intent.putExtra("flag", true);
        SSIDConfigureActivity form = Robolectric.buildActivity(SSIDConfigureActivity.class, intent).setup().get();
        ListView ssids = form.findViewById(R.id.ssid_listview);
        // The listing arrives asynchronously; one row means the seeded SSID is shown.
        assertTrue(CampusController.await(() -> ssids.getAdapter().getCount() == 1));
        shadowOf(ssids).populateItems();
        assertEquals("Lobby",
            ((TextView) ssids.getChildAt(0).findViewById(R.id.network_list_item_ssid_name)).getText().toString());
    }
}
