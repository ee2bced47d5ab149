/*
 * Robolectric test of the internet speed test, run from the home screen's speed tool tile. The
 * test connects the Wi-Fi shadow and supplies a network location fix, then starts a loopback speed
 * test server. It then loops: it feeds the server's byte counts into the traffic-stats shadow and
 * advances the main looper until a history row is saved. The run is then repeated from the result
 * page. The finally block stops the server and destroys the screen before the two saved runs are
 * checked.
 */
package com.huawei.acceptance.modulewifitool.module.speed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.acceptance.MainActivity;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;

import speedtestserver.SpeedTestServer;
import unnamed.TesttingHistoryDao;
import unnamed.ToolMenuFactory;

/**
 * The internet speed test against the loopback test server of the test configuration
 * (SPEED_TEST_SERVER); the device's byte counters follow the bytes the server moves.
 */
@RunWith(RobolectricTestRunner.class)
public class InternetSpeedTest {
    @Test
    public void runFromToolTileMeasuresBothWaysAndSavesHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location and phone-state permissions are granted before any screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Uses the stability test's helper to make the phone look connected to a Wi-Fi network
        // with this SSID, BSSID and signal.
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:55", -50, 300);
        // An empty scan list leaves no other APs for the screen to read.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // This fix is simulated on each polling round, so the screen can pick a server once it
        // starts listening.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.34);
        TesttingHistoryDao dao = new TesttingHistoryDao(app);
        // History rows counted before the run, so each finished run can be detected as one more
        // row.
        int before = dao.queryHistory(0).size();
        SpeedTestServer server = SpeedTestServer.start(18930);
        // The controller is declared outside try so that finally can destroy the screen even when
        // a wait fails.
        ActivityController<SpeedTestActivity> screen = null;
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The tool tile opens the speed screen by its tool id; idling the main looper lets the
            // start happen, and its intent is then used to build the screen.
            ToolMenuFactory.notifyTool(home, "TOOLID_SPEED");
            shadowOf(Looper.getMainLooper()).idle();
            screen = Robolectric.buildActivity(SpeedTestActivity.class, shadowOf(home).getNextStartedActivity());
            SpeedTestActivity speed = screen.setup().get();
            TextView serverName = speed.findViewById(R.id.tv_server);
            // a location fix picks the server from the list; the user then starts the run
            boolean started = false;
            long end = System.currentTimeMillis() + 90000;
            // Polls for at most 90 s until the first run saves its history row.
            while (dao.queryHistory(0).size() == before && System.currentTimeMillis() < end) {
                shadowOf(locations).simulateLocation(here);
                // The start button is pressed only once, and only after a server name is shown.
                if (!started && serverName.getText().length() > 0) {
                    speed.findViewById(R.id.tv_start_test).performClick();
                    started = true;
                }
                // Each round copies the bytes the server has sent and received into the device's
                // receive and transmit counters, so the rates the screen measures follow the real
                // transfer.
                ShadowTrafficStats.setTotalRxBytes((int) server.sentBytes());
                ShadowTrafficStats.setTotalTxBytes((int) server.receivedBytes());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            // Re check on the result page runs the test again on the same server
            shadowOf(Looper.getMainLooper()).idle();
            speed.findViewById(R.id.tv_restart_test).performClick();
            end = System.currentTimeMillis() + 90000;
            // Waits for the second row, added by the rerun on the same server.
            while (dao.queryHistory(0).size() == before + 1 && System.currentTimeMillis() < end) {
                ShadowTrafficStats.setTotalRxBytes((int) server.sentBytes());
                ShadowTrafficStats.setTotalTxBytes((int) server.receivedBytes());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        } finally {
            // The server is stopped even when a wait or a click throws.
            server.stop();
            // the fragments' timers post to the main looper until the screen is destroyed
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
        TesttingHistory run = dao.queryLatest();
        // Two runs mean exactly two new history rows, and the latest of them is checked.
        assertEquals(before + 2, dao.queryHistory(0).size());
        assertEquals("Loopback test server", run.getSeverUrl());
        assertTrue(String.valueOf(run.getDownload()), run.getDownload() > 0);
        assertTrue(String.valueOf(run.getUpdateload()), run.getUpdateload() > 0);
    }
}
