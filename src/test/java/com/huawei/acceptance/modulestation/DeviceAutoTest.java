/*
 * Exercises device auto-deployment against StandInController, which CampusController starts with a
 * logged-in user, one AP site and two APs in it. The tests drive the site list screens and
 * DeviceAutoHomeActivity. The calibration test also runs AutomaticService by hand from the Intent
 * that the home screen started. leaveWhileQuerying holds the HttpClientProvider class lock so that
 * a site-device query finishes only after its screen is destroyed. Each test ends by closing the
 * controller, clearing the login state and resetting the singletons.
 */
package com.huawei.acceptance.modulestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.deviceauto.DeviceAutoActivity;
import com.huawei.acceptance.modulestation.deviceauto.DeviceAutoHomeActivity;
import com.huawei.acceptance.modulestation.deviceauto.service.AutomaticService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.controller.StandInController;
import unnamed.HttpClientProvider;

/**
 * Device auto-deployment: a site of APs chosen, its radio calibration started and followed to its
 * end, against the stand-in controller.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceAutoTest {
    /**
     * The Robolectric application, used to start the controller and to read started services and
     * strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInController controller;

    /**
     * The id the controller gave the site; the home screen's Intent must carry it as
     * "deviceGroupId".
     */
    private String siteId;

    @Before
    public void logIn() throws Exception {
        // the app's stores of earlier tests are not this device's
        Singletons.reset();
        // The controller is started on port 0, with a user whose credentials are used again for
        // each login.
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
        JsonObject site = new JsonObject();
        site.addProperty("name", "Head office");
        JsonArray types = new JsonArray();
        types.add("AP");
        // The site's type is a JSON array holding "AP".
        site.add("type", types);
        site.addProperty("tenantId", "tenant-alice");
        siteId = controller.add("sites", site).get("id").getAsString();
        // Two APs, both with status 0, are placed in the site, so the home screen is opened with
        // apNumber 2.
        for (String name : new String[] {"AP-hall", "AP-lobby"}) {
            JsonObject ap = new JsonObject();
            ap.addProperty("deviceId", name);
            ap.addProperty("deviceName", name);
            ap.addProperty("deviceGroupId", siteId);
            ap.addProperty("status", 0);
            controller.add("devices", ap);
        }
    }

    @After
    public void stop() throws Exception {
        // The controller is closed first, then the static login state and the singletons are
        // cleared, so no later test starts logged in.
        controller.close();
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    /**
     * Taps the site's row and leaves the screen before the answer about the site's devices comes:
     * the query waits for the app's HTTP client, held here, and then posts its result.
     */
    private static void leaveWhileQuerying(ActivityController<?> screen, ListView list) throws Exception {
        // The screen is tapped and destroyed while the lock is held, so the query cannot finish
        // before the screen is gone.
        synchronized (HttpClientProvider.class) {
            shadowOf(list).populateItems();
            list.performItemClick(list.getChildAt(1), 1, 1);
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released, the query's result is posted; this waits for that post.
        CampusController.awaitPost();
    }

    /** Pulls the list down far and lets go, as a finger would, then lets the refresh animation run. */
    private static void pullDown(View layout) {
        // All three events share one down time; the finger moves from y 10 to y 1500 and lifts
        // there.
        long at = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_MOVE, 10, 1500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 200, MotionEvent.ACTION_UP, 10, 1500, 0));
        // A second of the looper's clock lets the refresh animation and its posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aPullWhileLoggedOutStillRefreshesTheSitesOnceLoggedIn() throws Exception {
        // Starts logged out, so the first pull cannot load any sites.
        SingleApplication.setLoginState(false);
        ActivityController<DeviceAutoActivity> auto = Robolectric.buildActivity(DeviceAutoActivity.class).setup();
        View pull = auto.get().findViewById(R.id.rf_view);
        ListView list = auto.get().findViewById(R.id.auto_device_listview);
        pullDown(pull);
        assertTrue(CampusController.login(controller, "alice", "Secret@123"));
        // Pausing and resuming after the login reloads the list: the header row plus the one site
        // gives 2.
        auto.pause().resume();
        assertTrue(CampusController.await(() -> list.getAdapter().getCount() == 2));

        // One more site makes 1 + 2 = 3 rows, which a pull after login must show.
        CampusController.addSite(controller, "alice", "Warehouse", "AP");
        pullDown(pull);
        assertTrue(CampusController.await(() -> list.getAdapter().getCount() == 3));
    }

    @Test
    public void aSiteIsChosenAndItsCalibrationFollowedToItsEnd() throws Exception {
        DeviceAutoSiteActivity sites = Robolectric.buildActivity(DeviceAutoSiteActivity.class).setup().get();
        ListView list = sites.findViewById(R.id.device_ListView);
        // row 0 is the column header
        assertTrue(CampusController.await(() -> list.getAdapter().getCount() == 2));
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(1), 1, 1);
        // peek is used here so the Intent is still queued for getNextStartedActivity on the next
        // line.
        assertTrue(CampusController.await(() -> shadowOf(sites).peekNextStartedActivity() != null));
        Intent home = shadowOf(sites).getNextStartedActivity();
        assertEquals(siteId, home.getStringExtra("deviceGroupId"));
        assertEquals(2, home.getIntExtra("apNumber", 0));

        DeviceAutoHomeActivity auto = Robolectric.buildActivity(DeviceAutoHomeActivity.class, home).setup().get();
        auto.findViewById(R.id.auto_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Starting the calibration asks for confirmation in a dialog first.
        confirm.findViewById(R.id.btn_confirm).performClick();
        TextView button = auto.findViewById(R.id.auto_btn_txt);
        // A one-element array lets the lambda keep the Intent it finds.
        Intent[] poll = new Intent[1];
        assertTrue(CampusController.await(() -> {
            // Other started services are consumed and skipped until the AutomaticService Intent
            // appears.
            for (Intent started = shadowOf(app).getNextStartedService(); started != null && poll[0] == null;
                started = shadowOf(app).getNextStartedService()) {
                if (AutomaticService.class.getName().equals(started.getComponent().getClassName())) {
                    poll[0] = started;
                }
            }
            return poll[0] != null;
        }));
        // After the start is confirmed, the button shows the in-progress text.
        assertEquals(app.getString(R.string.auto_device_in), button.getText().toString());

        // the stand-in calibrates an AP a second; the service's first poll then finds it done
        Thread.sleep(2500);
        // Robolectric does not run started services by itself, so the service is built from the
        // captured Intent and sent one start command with start id 1.
        Robolectric.buildService(AutomaticService.class, poll[0]).create().startCommand(0, 1);
        assertTrue(CampusController.await(() -> app.getString(R.string.tool_acceptance_device_auto_completed)
            .equals(button.getText().toString())));
    }

    @Test
    public void aSiteScreenLeftWhileItsDevicesAreQueriedOpensNothing() throws Exception {
        ActivityController<DeviceAutoSiteActivity> sites = Robolectric.buildActivity(DeviceAutoSiteActivity.class).setup();
        ListView list = sites.get().findViewById(R.id.device_ListView);
        assertTrue(CampusController.await(() -> list.getAdapter().getCount() == 2));
        leaveWhileQuerying(sites, list);
        // Since the screen was destroyed before the result arrived, the result starts no activity.
        assertNull(shadowOf(sites.get()).getNextStartedActivity());
    }

    @Test
    public void theAutoDeploymentScreenLeftWhileASitesDevicesAreQueriedOpensNothing() throws Exception {
        ActivityController<DeviceAutoActivity> auto = Robolectric.buildActivity(DeviceAutoActivity.class).setup();
        ListView list = auto.get().findViewById(R.id.auto_device_listview);
        assertTrue(CampusController.await(() -> list.getAdapter().getCount() == 2));
        leaveWhileQuerying(auto, list);
        assertNull(shadowOf(auto.get()).getNextStartedActivity());
    }
}
