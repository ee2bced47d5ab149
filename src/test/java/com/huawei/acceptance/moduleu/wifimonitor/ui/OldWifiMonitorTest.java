/*
 * Starts each older Wi-Fi monitor settings screen on its own under Robolectric, enters values as a
 * user would and reads the results back from SettingsStore. Screens that pick from a list either
 * return the choice as a result or save it at once; screens with typed values save on back press.
 * Out-of-range values are dropped on one screen and keep the other screen open. The office scene
 * view is hosted in a plain activity, whose started intents and saved toggles are then checked.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.huawei.acceptance.moduleu.wifimonitor.view.WifiMonitorOfficeView;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.OfficeSameActivity;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view.SettingToggleButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.util.Arrays;

import unnamed.FileUtils2;
import unnamed.SettingsStore;

/**
 * The older Wi-Fi monitor's scene settings, each started from its host with what a user enters.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWifiMonitorTest {
    /**
     * Application context shared by the screens and by the SettingsStore reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final OlderSettings settings = new OlderSettings();

    @Test
    public void signalScanStoresTheNetworkChosenFromTheScan() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Two networks in the scan: Office at -50 dBm and Lab at -70 dBm.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Office", "a4:c6:4f:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("Lab", "a4:c6:4f:00:00:02", "[ESS]", -70, 5180)));
        WifiMonitorSignalActivity signal = Robolectric.buildActivity(WifiMonitorSignalActivity.class).setup().get();
        signal.findViewById(R.id.tv_ssid).performClick();
        // Tapping the SSID asks the network list for a result; its intent is kept so the result
        // can be delivered later.
        Intent pick = shadowOf(signal).getNextStartedActivityForResult().intent;
        assertEquals(WifiMonitorWifiListActivity.class.getName(), pick.getComponent().getClassName());

        // The list screen is built from that intent, as if the signal screen had launched it.
        WifiMonitorWifiListActivity list = Robolectric.buildActivity(WifiMonitorWifiListActivity.class, pick)
                .setup().get();
        ListView networks = list.findViewById(R.id.lv_ssid);
        assertEquals(2, networks.getAdapter().getCount());
        // Row 1 is Lab, the second scan result.
        shadowOf(networks).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("Lab", chosen.getStringExtra("SSID"));

        // Hands the list's result back to the signal screen as a returned result.
        shadowOf(signal).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("Lab", ((TextView) signal.findViewById(R.id.tv_ssid)).getText().toString());
        // Leaving the screen stores the shown SSID.
        signal.onBackPressed();
        assertEquals("Lab", SettingsStore.getInstance(context).getString("high_road_signal_scan", ""));
    }

    @Test
    public void apInfoListOffersOnlyExcelFilesAndStoresTheOnePicked() throws Exception {
        File dir = new File(FileUtils2.getRootPath() + File.separator + "com.huawei.acceptance" + File.separator
                + "ApInfo");
        // Passes whether the folder already existed or was just made.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (String name : new String[] {"floor1.xls", "notes.txt", "floor2.xlsx"}) {
            // createNewFile returns false for an existing file, so exists() keeps reruns passing.
            assertTrue(new File(dir, name).createNewFile() || new File(dir, name).exists());
        }
        WifiMonitorApInfoListActivity screen = Robolectric.buildActivity(WifiMonitorApInfoListActivity.class)
                .setup().get();
        ListView files = screen.findViewById(R.id.lv_ssid);
        // the text file is left out
        assertEquals(2, files.getAdapter().getCount());
        // The order is not fixed here, only that an Excel name comes first.
        String picked = (String) files.getAdapter().getItem(0);
        assertTrue(picked.endsWith(".xls") || picked.endsWith(".xlsx"));
        // Picking a file stores its name and finishes the screen.
        shadowOf(files).performItemClick(0);
        assertTrue(screen.isFinishing());
        assertEquals(picked, SettingsStore.getInstance(context).getString("high_road_ap_info_name", ""));
    }

    @Test
    public void surroundingsScanTimeIsCheckedAndStored() {
        WifiMonitorSurroundActivity screen = Robolectric.buildActivity(WifiMonitorSurroundActivity.class)
                .setup().get();
        EditText scanTime = screen.findViewById(R.id.et_scan_time);
        // 2 is the scan time shown when none is stored.
        assertEquals("2", scanTime.getText().toString());
        // 40 s is over the 30 s the check allows: the field is marked
        scanTime.setText("40");
        // Index 2 is the end-side drawable, set as the mark when the value fails the check and
        // cleared when it passes.
        assertNotNull(scanTime.getCompoundDrawables()[2]);
        scanTime.setText("12");
        assertNull(scanTime.getCompoundDrawables()[2]);
        screen.onBackPressed();
        // The default 2 would come back if nothing were stored, so 12 proves the save.
        assertEquals(12, SettingsStore.getInstance(context).getInt("high_road_scan_time", 2));
    }

    @Test
    public void leavingWithoutAPickOrWithAScanTimeOutOfRangeKeepsWhatIsStored() {
        SettingsStore store = SettingsStore.getInstance(context);
        store.putString("high_road_ap_info_name", "floor1.xls");
        // Values stored up front, which the two screens below must leave alone.
        store.putInt("high_road_scan_time", 12);

        WifiMonitorApInfoListActivity list = Robolectric.buildActivity(WifiMonitorApInfoListActivity.class)
                .setup().get();
        // Going back without a pick keeps the stored name.
        list.onBackPressed();
        assertEquals("floor1.xls", store.getString("high_road_ap_info_name", ""));

        WifiMonitorSurroundActivity surround = Robolectric.buildActivity(WifiMonitorSurroundActivity.class)
                .setup().get();
        ((EditText) surround.findViewById(R.id.et_scan_time)).setText("40");
        // Unlike the traffic screen, an out-of-range value here still closes the screen, but it is
        // not stored.
        surround.onBackPressed();
        assertTrue(surround.isFinishing());
        assertEquals(12, store.getInt("high_road_scan_time", 2));
    }

    @Test
    public void trafficSettingsKeepTheScreenOpenUntilTheSpeedIsInRange() {
        WifiMonitorTrafficActivity screen = Robolectric.buildActivity(WifiMonitorTrafficActivity.class)
                .setup().get();
        // Choosing the client side is stored as terminal type c, while s is the fallback read
        // below.
        screen.findViewById(R.id.tv_client).performClick();
        ((EditText) screen.findViewById(R.id.et_long_time)).setText("60");
        ((EditText) screen.findViewById(R.id.et_space_time)).setText("2");
        ((EditText) screen.findViewById(R.id.tv_server_address)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.et_speed)).setText("300");
        // A speed of 300 is out of range, so the back press keeps the screen open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_speed)).setText("50");
        screen.onBackPressed();
        // With 50 the screen closes and the values are saved.
        assertTrue(screen.isFinishing());
        SettingsStore settings = SettingsStore.getInstance(context);
        assertEquals(60, settings.getInt("high_road_traffic_long_time", 0));
        assertEquals("c", settings.getString("high_road_traffic_terminal_type", "s"));
    }

    @Test
    public void trafficSettingsStopListeningForWifiOnceClosed() {
        Intent wifiState = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Counts the app's receivers for the Wi-Fi state action before the screen's full
        // lifecycle; an equal count after destroy means none that it registered is left.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(wifiState).size();
        Robolectric.buildActivity(WifiMonitorTrafficActivity.class).setup().pause().stop().destroy();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(wifiState).size());
    }

    @Test
    public void officeScenesOpenOnlyCheckedItemsAndKeepOneOn() {
        // A plain activity hosts the view, so the view's launches are recorded on the host's
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WifiMonitorOfficeView office = new WifiMonitorOfficeView(host);
        View panel = office.getView();
        String[] rows = {"rl_ping", "rl_signal", "rl_same", "rl_adjacent", "rl_internet", "rl_web_connect",
            "rl_ap_relate", "rl_safety"};
        // the adjacent-frequency row opens the same-frequency screen for adjacent channels
        panel.findViewById(R.id.rl_adjacent).performClick();
        Intent adjacent = shadowOf(host).getNextStartedActivity();
        assertEquals(OfficeSameActivity.class.getName(), adjacent.getComponent().getClassName());
        // true as the default makes a missing extra fail the check.
        assertFalse(adjacent.getBooleanExtra("IsSame", true));
        // a row switched off opens nothing
        ((SettingToggleButton) panel.findViewById(R.id.rl_ping)).getTbSelect().performClick();
        panel.findViewById(R.id.rl_ping).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        // With seven items still on, saving succeeds and writes the ping item as off.
        assertTrue(office.saveData());
        // A store on the named preference file reads what saveData wrote.
        SettingsStore store = new SettingsStore(context, "acceptance_share_pre");
        assertFalse(store.getBoolean("ping_check", true));

        // all switched off: refused, nothing written
        for (int i = 1; i < rows.length; i++) {
            ((SettingToggleButton) panel.findViewById(host.getResources().getIdentifier(rows[i], "id",
                host.getPackageName()))).getTbSelect().performClick();
        }
        // Ping was switched off above and the loop switched off the other seven rows, so all eight
        // are off and the save is refused.
        assertFalse(office.saveData());
        // The default false would come back if nothing were stored, so true is still the value
        // from the earlier save.
        assertTrue(store.getBoolean("signal_strength", false));
    }
}
