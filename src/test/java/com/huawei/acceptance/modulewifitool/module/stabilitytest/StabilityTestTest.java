/*
 * Drives one stability run end to end under Robolectric and then follows its result into the
 * history screens. The two settings make the run short, and connectWifi makes the shadow Wi-Fi
 * report one AP with a fixed signal and link speed. A click starts sampling, and simulated time
 * lets the run finish. The test then follows the intent the run started, checks the stored samples
 * through the DAOs, picks the same run in the history list and reads the detail screen's average
 * speed and minimum strength. connectWifi runs before the activity is built, so the activity
 * already sees a connected network when it starts.
 */
package com.huawei.acceptance.modulewifitool.module.stabilitytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.RecordTitleInfo;
import com.huawei.acceptance.datacommon.database.bean.SpeedAndStrengthInfo;
import com.huawei.acceptance.modulewifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.List;

import unnamed.RecordTitleInfoDao;
import unnamed.SettingsStore;
import unnamed.SpeedRecordDao;

@RunWith(RobolectricTestRunner.class)
public class StabilityTestTest {
    /** Connects the shadow Wi-Fi to one AP with the given signal and link speed. */
    public static void connectWifi(String ssid, String bssid, int rssi, int linkSpeed) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(linkSpeed);
        shadowOf(info).setFrequency(5180);
        // The shadow WifiManager hands this WifiInfo to the app whenever it asks for the current
        // connection.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The Wi-Fi network is reported as connected and available, so connectivity checks in the
        // app find it up.
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the per-type lookup are set, so the app sees Wi-Fi connected
        // whichever query it uses.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
    }

    @Test
    public void shortRunRecordsItsRoundsAndOpensTheirHistory() {
        Application app = RuntimeEnvironment.getApplication();
        // Settings are stored as strings. With these two values, the assertion below expects at
        // least six samples after 90 simulated seconds.
        SettingsStore.getInstance(app).putString("STABILITY_TOTAL_TIME", "1");
        SettingsStore.getInstance(app).putString("STABILITY_INTERVAL_TIME", "10");
        connectWifi("lab", "00:11:22:33:44:55", -55, 144);
        StabilityTestActivity activity = Robolectric.buildActivity(StabilityTestActivity.class).setup().get();

        activity.findViewById(R.id.check_status_btn).performClick();
        // idleFor advances the main looper's clock by 90 seconds and runs every delayed task due
        // in that span, so the whole run's timer-driven sampling happens without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));

        // The "date" extra is the key that ties this intent to the record title stored for the
        // run. The list lookup and the detail screen below both use it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StabilityHistoryShowActivity.class.getName(), next.getComponent().getClassName());
        RecordTitleInfo title = new RecordTitleInfoDao(app).queryRecordTitleByDate(next.getStringExtra("date"));
        List<SpeedAndStrengthInfo> samples = new SpeedRecordDao(app).queryByRecordTitle(title);
        // The check asks for at least six rather than exactly six, so the count does not depend on
        // whether a boundary sample lands inside the window.
        assertTrue(samples.size() >= 6);
        // The first sample must carry the values connectWifi set. The delta of 0 demands an exact
        // match.
        assertEquals(-55, samples.get(0).getStrengthValue(), 0);
        assertEquals(144, samples.get(0).getSpeedValue(), 0);
        assertEquals("00:11:22:33:44:55", samples.get(0).getBssid());

        StabilityTestHistoryActivity list = Robolectric.buildActivity(StabilityTestHistoryActivity.class).setup().get();
        android.widget.ListView rows = list.findViewById(R.id.listview_stability);
        // mine stays -1 when no row carries the run's date. If several rows match, the last one
        // wins.
        int mine = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (((unnamed.HistoryItem) rows.getItemAtPosition(i)).getTime().equals(next.getStringExtra("date"))) {
                mine = i;
            }
        }
        // Clicking the row must start the detail screen with the same date the run produced.
        rows.performItemClick(null, mine, 0);
        assertEquals(next.getStringExtra("date"), shadowOf(list).getNextStartedActivity().getStringExtra("date"));

        // Building from the run's own intent makes the detail screen load this run's samples.
        StabilityHistoryShowActivity history = Robolectric.buildActivity(StabilityHistoryShowActivity.class, next)
            .setup().get();
        // The signal never changes, so the average speed equals the constant 144, shown as
        // "144.0", and the minimum strength is -55.
        assertEquals("144.0", ((TextView) history.findViewById(R.id.tv_speed_stability_ave)).getText().toString());
        assertEquals("-55", ((TextView) history.findViewById(R.id.tv_strength_stability_min)).getText().toString());
    }
}
