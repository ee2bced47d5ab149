package com.huawei.acceptance.modulewifitool.module.antennaligment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.antennaligment.activity.HomeActivity;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import standin.StandInAlignAp;

@RunWith(RobolectricTestRunner.class)
public class AntennaHomeTest {
    @Test
    public void pingOfThePeerApThroughTheAlignmentApListsEachAnswerAndTheStatistics() throws Exception {
        // The alignment AP (the test config's ALIGN_AP_ADDRESS) hears one peer AP.
        StandInAlignAp ap = new StandInAlignAp(47246).addNeighbor("AABBCCDDEE01", -48, -52, 300, 4000);
        StabilityTestTest.connectWifi("AP-EE01", "AA:BB:CC:DD:EE:0C", -40, 144);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            HomeActivity screen = controller.get();
            Thread.sleep(600);
            // Settings: two pings a run.
            screen.findViewById(R.id.iv_first).performClick();
            Dialog settings = ShadowDialog.getLatestDialog();
            ((EditText) settings.findViewById(R.id.count_edit)).setText("2");
            settings.findViewById(R.id.btn_confirm).performClick();

            ((EditText) screen.findViewById(R.id.end_mac_edit)).setText("AA:BB:CC:DD:EE:01");
            Button ping = screen.findViewById(R.id.ping_btn);
            ping.performClick();
            ListView list = screen.findViewById(R.id.ping_listview);
            // Each round sleeps 10 ms of real time and advances the main looper by 100 ms, up to
            // 500 rounds, so the background ping gets time and its posted rows reach the list.
            for (int i = 0; i < 500 && list.getAdapter().getCount() < 3; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            assertEquals(3, list.getAdapter().getCount());
            assertEquals("Success, rate: 150.0 Mbit/s, delay: 4 ms, RSSI: -48", list.getAdapter().getItem(0));
            assertEquals("Ping statistics: sent 2, received 2, loss 0%; round trip min/avg/max 4/4/4 ms",
                list.getAdapter().getItem(2));
            // The button label goes back to start_ping once the run ends.
            assertEquals(screen.getString(R.string.start_ping), ping.getText().toString());
            // The run's third answer ends it: three pings went to the peer through the AP.
            assertEquals(Arrays.asList("4 AABBCCDDEE01", "4 AABBCCDDEE01", "4 AABBCCDDEE01"), ap.commands());
        } finally {
            controller.pause().stop().destroy();
            ap.stop();
        }
    }
}
