/*
 * Runs the high-speed test screen in three modes and checks the files it writes. Each mode is
 * chosen through SettingsStore keys, and run() starts and stops the test with the same status
 * button. The test then reads the first matching file in the results folder line by line. The
 * static fields testRunning and trafficParams are shared with the activity and reset around each
 * test. The stream settings screen stores the choices that the next HighSpeedTestActivity turns
 * into trafficParams.
 */
package com.huawei.acceptance.module.highspeed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.module.searchap.SearchApNewTest;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.SettingsStore;

/**
 * The older high-speed test: an environment scan and a signal scan written to the results folder
 * while they run, and the stream test run with the stream settings chosen on their screen. The
 * settings screens stop listening for Wi-Fi once closed.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHighSpeedTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The folder under external storage where the screen writes its result files.
     */
    private final File results = new File(Environment.getExternalStorageDirectory(), "acceptance/apeacel");

    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
        // testRunning is static, so a test that failed while running would otherwise leave it true
        // for the next one.
        HighSpeedTestActivity.testRunning = false;
    }

    /** Starts the screen in this mode, runs the test until every named file has a line, stops it. */
    private HighSpeedTestActivity run(int mode, String... files) throws Exception {
        // Mode 0 shows the environment-scan title, as the first test asserts. The scan time is 1,
        // and signal scans are limited to the network named lab.
        SettingsStore.getInstance(app).putInt("high_road_test_title", mode);
        SettingsStore.getInstance(app).putInt("high_road_scan_time", 1);
        SettingsStore.getInstance(app).putString("high_road_signal_scan", "lab");
        ActivityController<HighSpeedTestActivity> controller = Robolectric.buildActivity(HighSpeedTestActivity.class).setup();
        HighSpeedTestActivity screen = controller.get();
        try {
            TextView button = screen.findViewById(R.id.tv_status_button);
            button.performClick();
            assertTrue(HighSpeedTestActivity.testRunning);
            // Writing happens away from the main thread, so the loop sleeps in real time, at most
            // 100 * 100 ms = 10 s, until every named prefix has a file with lines.
            for (int i = 0; i < 100 && !Arrays.stream(files).allMatch(name -> lines(name).length > 0); i++) {
                Thread.sleep(100);
            }
            button.performClick();
            assertFalse(HighSpeedTestActivity.testRunning);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.acceptance_excel_name).getVisibility());
            assertTrue(((TextView) screen.findViewById(R.id.acceptance_excel_name)).getText().toString()
                .endsWith("/acceptance/apeacel/"));
            return screen;
        } finally {
            // Runs even on failure, so the screen is fully torn down before the next run or test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Uses the first file whose name starts with the prefix. It returns an empty array when the
     * folder is missing or has no match, and turns read errors into test failures.
     */
    private String[] lines(String prefix) {
        File[] found = results.listFiles((folder, name) -> name.startsWith(prefix));
        if (found == null || found.length == 0) {
            return new String[0];
        }
        try {
            return new String(Files.readAllBytes(found[0].toPath()), StandardCharsets.UTF_8).split("\n");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void environmentAndSignalScansWrittenWhileTheyRun() throws Exception {
        // The connected AP is on 5180 MHz, which is channel (5180 - 5000) / 5 = 36. The guest AP
        // on 2412 MHz is channel 1, and the second lab AP on 2437 MHz is channel 6.
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:01", -52, 144);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
            SearchApNewTest.ap("lab", "00:11:22:33:44:01", 5180, -52), SearchApNewTest.ap("guest", "00:11:22:33:44:09", 2412, -70),
            SearchApNewTest.ap("lab", "00:11:22:33:44:02", 2437, -60)));

        HighSpeedTestActivity screen = run(0, "connection", "channel");
        assertEquals(screen.getString(R.string.acceptance_wifi_monitor_enviroment_scan),
            ((TextView) screen.findViewById(R.id.tv_test_title)).getText().toString());
        assertEquals("lab", ((TextView) screen.findViewById(R.id.tv_ssid)).getText().toString());
        // The connection line holds the SSID, BSSID, channel 36, RSSI -52 and link speed 144 in
        // that order.
        assertTrue(lines("connection")[0], lines("connection")[0].contains(",lab,00:11:22:33:44:01,36,-52,144,"));
        String channels = String.join("\n", lines("channel"));
        // Each channel has one scanned AP here, so its line carries 1 and that AP's RSSI.
        assertTrue(channels, channels.contains(",1,1,-70,"));
        assertTrue(channels, channels.contains(",6,1,-60,"));
        assertTrue(channels, channels.contains(",36,1,-52,"));

        // the signal scan keeps to the network it names
        screen = run(1, "signal_", "speed");
        assertEquals("lab", ((TextView) screen.findViewById(R.id.tv_ssid)).getText().toString());
        // Every signal line names lab; the guest AP is left out because the signal scan is set to
        // lab in run().
        for (String line : lines("signal_")) {
            assertTrue(line, line.contains(",lab,"));
        }
        // The speed line carries the connected SSID and its link speed of 144.
        assertTrue(lines("speed")[0], lines("speed")[0].contains(",lab,144,"));
    }

    @Test
    public void streamTestRunsWithTheStreamSettingsChosen() throws Exception {
        // Client and UDP are picked on the screen, while the server address is stored directly. It
        // must be in place before run() builds the test screen.
        StreamTestSettingActivity settings = Robolectric.buildActivity(StreamTestSettingActivity.class).setup().get();
        settings.findViewById(R.id.stream_client_btn).performClick();
        settings.findViewById(R.id.stream_potroal_udp_btn).performClick();
        SettingsStore.getInstance(app).putString("high_road_traffic_server", "127.0.0.1");

        run(2, "traffic");
        // -c names the server and -u selects UDP.
        assertTrue(HighSpeedTestActivity.trafficParams, HighSpeedTestActivity.trafficParams.startsWith(" -c 127.0.0.1 -u "));
        // the iperf run is written down with how it ended (its code depends on the iperf found)
        assertTrue(lines("traffic")[0], lines("traffic")[0].matches(
            ".*,iperf" + java.util.regex.Pattern.quote(HighSpeedTestActivity.trafficParams) + ",\\d+"));

        // TCP is iperf's default and takes no flag (-t is the run's time)
        settings.findViewById(R.id.stream_potroal_tcp_btn).performClick();
        // A new test screen is enough to rebuild trafficParams from the stored choices; no test
        // run is needed.
        Robolectric.buildActivity(HighSpeedTestActivity.class).setup().pause().stop().destroy();
        assertTrue(HighSpeedTestActivity.trafficParams, HighSpeedTestActivity.trafficParams.startsWith(" -c 127.0.0.1 -r "));
    }

    @Test
    public void settingsScreensStopListeningForWifiOnceClosed() {
        Intent wifiState = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The receiver count is taken before and compared after both screens are destroyed. Any
        // screen that registers for Wi-Fi state and does not unregister raises the count.
        int before = shadowOf(app).getReceiversForIntent(wifiState).size();
        Robolectric.buildActivity(SingalTestSettingActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(StreamTestSettingActivity.class).setup().pause().stop().destroy();
        assertEquals(before, shadowOf(app).getReceiversForIntent(wifiState).size());
    }
}
