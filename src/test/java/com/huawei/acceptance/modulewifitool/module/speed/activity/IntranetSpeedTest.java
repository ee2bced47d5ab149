package com.huawei.acceptance.modulewifitool.module.speed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.IperfTestHistory;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.history.SpeedTestDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import unnamed.IperfHistoryDao;
import unnamed.SettingsStore;

/**
 * The intranet speed test as an iperf client against an iperf3 server on this machine's loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class IntranetSpeedTest {
    private Process server;

    @After
    public void stopServer() {
        server.destroy();
    }

    private int port;

    private SpeedIntranalTestActivity activity;

    /** Starts the screen's client of the given protocol for the given seconds against an iperf3 server here. */
    private void start(int protocol, String seconds) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("iperf3", "-s", "-1", "-B", "127.0.0.1", "-p", String.valueOf(port)).start();
        // the app copies its iperf3 (which runs Debian's) into its files and makes it executable
        // with the device's /system/bin/chmod (.ci/run puts one on the host)
        SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
        store.putString("intranal_server_address", "127.0.0.1");
        store.putString("intranal_server_port", String.valueOf(port));
        store.putString("intranal_test_time", seconds);
        store.putString("intranal_traget_bandwith", "10");
        Thread.sleep(300);

        activity = Robolectric.buildActivity(SpeedIntranalTestActivity.class).setup().get();
        activity.findViewById(protocol).performClick();
        activity.findViewById(R.id.ll_start).performClick();
    }

    /** Runs the screen's client of the given protocol for the given seconds against an iperf3 server here. */
    private IperfTestHistory run(int protocol, String seconds) throws Exception {
        start(protocol, seconds);
        IperfHistoryDao dao = new IperfHistoryDao(activity);
        int before = dao.queryAll().size();
        long end = System.currentTimeMillis() + 20000;
        while (dao.queryAll().size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        List<IperfTestHistory> runs = dao.queryAll();
        return runs.get(runs.size() - 1);
    }

    @Test
    public void tcpClientReadsTheBandwidthOfARunOfGigabytes() throws Exception {
        // the loopback moves well over 1 GB in 3 s, which iperf3 reports in GBytes
        assertTrue(run(R.id.bt_tcp, "3").getDownloadRate() > 0);
    }

    /** Presses Back, as the phone's key does. */
    private void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backDuringARunAsksEachTimeAndLeavesOnlyOnConfirm() throws Exception {
        start(R.id.bt_tcp, "10");
        back();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(com.huawei.libcommon.R.id.btn_cancel).performClick();
        back();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(com.huawei.libcommon.R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void udpClientAgainstLoopbackServerShowsRatesAndSavesHistory() throws Exception {
        IperfTestHistory run = run(R.id.bt_udp, "1");
        assertEquals("127.0.0.1", run.getServerAddress());
        assertTrue(String.valueOf(run.getUploadRate()), run.getUploadRate() > 0);
        assertTrue(String.valueOf(run.getDownloadRate()), run.getDownloadRate() > 0);
        assertEquals(0.0, run.getPacketLossRate(), 0.0);
        assertTrue(Double.parseDouble(((TextView) activity.findViewById(R.id.tv_upload)).getText().toString()) > 0);

        // the history screen opens the run's details
        SpeedIntranetHistoryActivity history =
            Robolectric.buildActivity(SpeedIntranetHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_history_time);
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        SpeedTestDetail shown = Robolectric.buildActivity(SpeedTestDetail.class, detail).setup().get();
        assertEquals("127.0.0.1:" + port, ((TextView) shown.findViewById(R.id.tv_testing_ip)).getText().toString());
    }
}
