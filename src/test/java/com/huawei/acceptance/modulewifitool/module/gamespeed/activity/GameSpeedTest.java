package com.huawei.acceptance.modulewifitool.module.gamespeed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.GameSpeedTestResult;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;

import com.huawei.acceptance.database.gamespeed.GameSpeedTestResultDao;
import com.huawei.acceptance.database.gamespeed.GameSpeedTitleDao;

@RunWith(RobolectricTestRunner.class)
public class GameSpeedTest {
    @Test
    public void runAgainstLoopbackGameServerShowsLatencyAndSavesHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:55", -50, 300);
        // The game server of the test configuration (GAME_TEST_URL) echoes every frame
        try (DatagramSocket server = new DatagramSocket(47231, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                // One 64-byte buffer is reused for every frame; a longer datagram would be cut to
                // 64 bytes, and the echo returns only frame.getLength() bytes.
                byte[] buffer = new byte[64];
                try {
                    while (true) {
                        DatagramPacket frame = new DatagramPacket(buffer, buffer.length);
                        server.receive(frame);
                        // Replying to the sender's socket address lets the app's client receive
                        // each frame it sent.
                        server.send(new DatagramPacket(frame.getData(), frame.getLength(), frame.getSocketAddress()));
                    }
                } catch (Exception e) {
                    // closed
                }
            }).start();
            GameSpeddActivity activity = Robolectric.buildActivity(GameSpeddActivity.class).setup().get();
            // my_bar starts the run.
            activity.findViewById(R.id.my_bar).performClick();
            // Each round sleeps 100 ms of real time and advances the looper by 1 s: 2.5 s real and
            // 25 s simulated in all. This gives the network thread time while delayed UI steps
            // fire.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            TextView details = activity.findViewById(R.id.details);
            assertTrue(details.getText().toString().contains(app.getString(R.string.game_speed_test_result_delay_time)));
        }

        List<GameSpeedTitle> titles = new GameSpeedTitleDao(app).queryAll();
        // The last title from queryAll is taken to be this run's.
        GameSpeedTitle title = titles.get(titles.size() - 1);
        GameSpeedTestResult result = new GameSpeedTestResultDao(app).queryByTitle(title);
        // More than 10 frames sent upstream and none lost, shown as a percent with two decimals:
        // "0.00%".
        assertTrue(result.getUpstreamCount() > 10);
        assertEquals("0.00%", result.getUpstreamLossRate());
        assertEquals("lab", result.getSsid());

        GameSpeedHistoryActivity history = Robolectric.buildActivity(GameSpeedHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.game_history_detail);
        // Taps the last row with no view; the intent it starts must name the detail screen, which
        // must then show the stored delay time.
        list.performItemClick(null, list.getCount() - 1, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(GameSpeedHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        GameSpeedHistoryDetailActivity page = Robolectric.buildActivity(GameSpeedHistoryDetailActivity.class, detail)
            .setup().get();
        assertTrue(((TextView) page.findViewById(R.id.details)).getText().toString().contains(result.getDelayTime()));
    }
}
