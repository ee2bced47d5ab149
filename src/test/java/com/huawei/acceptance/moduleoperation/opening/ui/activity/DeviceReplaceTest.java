package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.modulelogincampus.common.ui.dialog.MessageDialog;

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
import unnamed.LoadingDialog;

/**
 * Device replace: an AP of a site replaced by a new one that the controller (the stand-in) does not
 * hold yet; the new one is added, takes the old one's place and is recorded where the old one was.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReplaceTest {
    private static final String OLD_ESN = "215008294400000A";

    private static final String NEW_ESN = "215008294400000B";

    private final Application app = RuntimeEnvironment.getApplication();

    private StandInController controller;

    @Before
    public void logIn() throws Exception {
        // the app's stores of earlier tests (a replacement's style, a site) are not this device's
        Singletons.reset();
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
        JsonObject ap = new JsonObject();
        ap.addProperty("deviceName", "AP-hall");
        ap.addProperty("esn", OLD_ESN);
        ap.addProperty("type", "AP4050DN-E");
        ap.addProperty("deviceGroupId", "site-1");
        ap.addProperty("status", 3);
        controller.add("devices", ap);
        // the site the device list was opened on
        PreferenceHelper.getInstance(app).putString("device_group_id", "site-1");
    }

    @After
    public void stop() throws Exception {
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    @Test
    public void theNewApIsAddedAndTakesTheOldOnesPlace() throws Exception {
        Intent intent = new Intent(app, DeviceMessageActivity.class);
        intent.putExtra("old_esn", OLD_ESN);
        intent.putExtra("new_esn", NEW_ESN);
        intent.putExtra("new_mac", "00e0-fc12-3456");
        intent.putExtra("pointx", 120f);
        intent.putExtra("pointy", 80f);
        intent.putExtra("floorId", "floor-1");
        DeviceMessageActivity screen = Robolectric.buildActivity(DeviceMessageActivity.class, intent).setup().get();
        TextView oldType = screen.findViewById(R.id.old_tv_deviceMessage);
        assertTrue(CampusController.await(() -> "AP4050DN-E".contentEquals(oldType.getText())));

        // the controller does not hold the new AP: it is added to the site first
        assertTrue(CampusController.await(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.prompt_dialog_confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.prompt_dialog_confirm).performClick();
        assertTrue(CampusController.await(() -> controller.find("devices", "esn", NEW_ESN) != null));
        // the screen reads the added AP back (its loading closes) before the user may tap done
        assertTrue(CampusController.await(() -> !ShadowDialog.getLatestDialog().isShowing()));

        Thread.sleep(600);
        screen.findViewById(R.id.btn_down).performClick();
        assertTrue(CampusController.await(screen::isFinishing));
        assertEquals(app.getString(R.string.wlan_replace_success), ShadowToast.getTextOfLatestToast());
        assertNull(controller.find("devices", "esn", OLD_ESN));
        JsonObject replaced = controller.find("devices", "esn", NEW_ESN);
        assertEquals("AP-hall", replaced.get("deviceName").getAsString());
        assertEquals("site-1", replaced.get("deviceGroupId").getAsString());
        assertEquals("floor-1", controller.find("apData", "apEsn", NEW_ESN).get("floorId").getAsString());
    }

    @Test
    public void aRefusedAddingOfTheNewApClosesTheLoading() throws Exception {
        Intent intent = new Intent(app, DeviceMessageActivity.class);
        intent.putExtra("old_esn", OLD_ESN);
        intent.putExtra("new_esn", NEW_ESN);
        intent.putExtra("new_mac", "00e0-fc12-3456");
        intent.putExtra("floorId", "floor-1");
        Robolectric.buildActivity(DeviceMessageActivity.class, intent).setup();
        assertTrue(CampusController.await(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.prompt_dialog_confirm) != null));
        // the new AP reaches the site some other way before the user confirms: the controller refuses it
        JsonObject added = new JsonObject();
        added.addProperty("esn", NEW_ESN);
        added.addProperty("deviceGroupId", "site-1");
        controller.add("devices", added);
        ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.prompt_dialog_confirm).performClick();

        assertTrue(CampusController.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog));
        assertFalse(ShadowDialog.getShownDialogs().stream()
            .anyMatch(dialog -> dialog instanceof LoadingDialog && dialog.isShowing()));
    }
}
