package com.huawei.acceptance.moduleu.speed.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.module.speed.manager.NewExternalNetManager;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.huawei.acceptance.moduleu.speed.activity.IntranetSettingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The older intranet speed test: refused without a server, then, with the server set on its
 * settings screen, a TCP run against an iperf3 server on this machine's loopback shows the
 * bandwidth and keeps the run. The older command names no port, so the server takes iperf's
 * default port, waiting while another run on this machine holds it. The older internet test,
 * stopped while none of its transfers runs, reports the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class IntranetTestFragmentTest {
    @Rule
    public final OlderSettings settings = new OlderSettings();

    /**
     * The current test's iperf3 process, or null when none was started.
     */
    private Process server;

    /**
     * Runs after each test, passed or failed, so no server is left holding the port for the next
     * run.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    @Test
    public void tcpRunAgainstTheServerSetInItsSettings() throws Exception {
        // commitNow applies the transaction at once, so the fragment's view exists on the
        // following line.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        IntranetTestFragment fragment = new IntranetTestFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        try {
            root.findViewById(R.id.rl_start_speed_test).performClick();
            // With no server address saved, start shows only the hint toast.
            assertEquals(host.get().getString(R.string.acceptance_speed_inner_server_hint),
                    ShadowToast.getTextOfLatestToast());

            root.findViewById(R.id.iv_test_setting).performClick();
            Intent toSettings = shadowOf(host.get()).getNextStartedActivity();
            // The settings intent carries testType 1, and the history is queried by that same type
            // further down.
            assertEquals(1, toSettings.getIntExtra("testType", -1));
            // Building the settings screen from the captured intent gives it the extras the
            // fragment set.
            IntranetSettingActivity settingsScreen =
                    Robolectric.buildActivity(IntranetSettingActivity.class, toSettings).setup().get();
            ((EditText) settingsScreen.findViewById(R.id.et_testing_time)).setText("1");
            settingsScreen.findViewById(R.id.ll_edit_server).performClick();
            Dialog address = ShadowDialog.getLatestDialog();
            ((EditText) address.findViewById(R.id.et_content)).setText("127.0.0.1");
            address.findViewById(R.id.tv_confirm).performClick();
            settingsScreen.findViewById(R.id.rl_save).performClick();
            assertTrue(settingsScreen.isFinishing());
            // Pausing and resuming the host runs the fragment's resume again, so it reads the
            // settings just saved.
            host.pause().resume();

            root.findViewById(R.id.cb_tcp).performClick();
            // iperf flags: -c names the server, -i 1 asks for one-second reports, -t 1 is the
            // saved time, and -f m gives megabits. With no -p, the default port 5201 is used.
            assertEquals("iperf -c 127.0.0.1 -i 1 -t 1 -f m",
                    ((TextView) root.findViewById(R.id.edt_pro)).getText().toString());
            // The server starts only after the command is confirmed, so its single run serves this
            // test.
            startServer();
            SpeedDao runs = new SpeedDao(host.get());
            // Counting the existing type 1 rows lets the loop detect the new one even if earlier
            // runs left rows behind.
            int before = runs.queryByType(1).size();
            root.findViewById(R.id.rl_start_speed_test).performClick();
            // Waits up to 20 seconds. Each round advances the main looper's clock by 50 ms and
            // sleeps 50 ms, so the worker can exchange data with the server.
            long end = System.currentTimeMillis() + 20000;
            while (runs.queryByType(1).size() == before && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            List<TesttingHistory> kept = runs.queryByType(1);
            // The last row of type 1 is taken as this run.
            TesttingHistory run = kept.get(kept.size() - 1);
            assertEquals("127.0.0.1", run.getSeverUrl());
            assertTrue(String.valueOf(run.getDownload()), run.getDownload() > 0);
            // This run keeps -1 as its delay.
            assertEquals(-1, run.getDelay());
            assertEquals(run.getDownload(),
                    Double.parseDouble(((TextView) root.findViewById(R.id.tv_download)).getText().toString()), 0.0);
            assertEquals(View.VISIBLE, root.findViewById(R.id.tv_test_again).getVisibility());
        } finally {
            // Takes the host through pause, stop and destroy even when an assertion fails.
            host.pause().stop().destroy();
        }
    }

    @Test
    public void internetTestStoppedBetweenItsTransfersReportsTheStop() throws Exception {
        // as in the two seconds between the download's end and the upload's start
        CountDownLatch stopped = new CountDownLatch(2);
        // stopCheck is called with no transfer running. The latch starts at two, so the listener
        // must be called twice within five seconds.
        new NewExternalNetManager(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()))
                .stopCheck(finished -> stopped.countDown());
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
    }

    /** iperf3 serves one run on its default port, once no other run on this machine holds it. */
    private void startServer() throws Exception {
        // Probes port 5201 by binding it; if that works the port is free and the probe closes at
        // once. A failed bind is retried every 500 ms, and the 121st failure rethrows the bind
        // error, after about a minute.
        for (int tries = 0; ; tries++) {
            try (ServerSocket probe = new ServerSocket(5201)) {
                break;
            } catch (java.io.IOException busy) {
                if (tries == 120) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
        // -s runs a server, -1 serves one client and then exits, and -B binds it to loopback only.
        server = new ProcessBuilder("iperf3", "-s", "-1", "-B", "127.0.0.1").start();
        // A short pause gives the server time to start listening before the client connects.
        Thread.sleep(300);
    }
}
