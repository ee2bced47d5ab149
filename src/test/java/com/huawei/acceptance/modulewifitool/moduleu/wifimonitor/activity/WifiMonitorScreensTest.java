/*
 * Runs the Wi-Fi monitor end to end against a network set up entirely on the Wi-Fi, connectivity
 * and location shadows, then opens the screens that show the stored run. The first test sets up
 * the connection, DHCP gateway, scan result, settings and the scene's ping address. It starts the
 * check from the screen and polls the database for the stored title, then lists, exports and opens
 * that run. It deletes the title at the end because the database outlives the test. The second
 * test holds the main message queue's monitor to make a background post arrive after its screen is
 * destroyed. The last two pick scenes on the scene list and check the name that the settings
 * screen shows and stores.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.FileUtils2;
import unnamed.SceneConfigUtil;
import unnamed.SettingsStore;
import unnamed.WifiMonitorResultBuilder;
import unnamed.WifiMonitorTimesDao;
import unnamed.WifiMonitorTitleDao;

/**
 * The Wi-Fi monitor run from its screen on a network given through the Wi-Fi shadow: the check
 * runs, the run is stored, the history list shows it and the result screens open on it.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiMonitorScreensTest {
    /**
     * The application context shared by the DAOs, the settings store and the system service
     * shadows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checkFromTheScreenIsStoredListedAndExported() throws Exception {
        // The connection info that the check reads: SSID, BSSID, RSSI, frequency and link speed.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setBSSID("a4:c6:4f:00:00:01");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf(wifi).setDhcpInfo(dhcp);
        // One scan result whose SSID and BSSID match the connected network.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Office", "a4:c6:4f:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        NetworkInfo wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi network is set both by type and as the active network, so lookups of either
        // kind find it connected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNetwork);
        shadowOf(connectivity).setActiveNetworkInfo(wifiNetwork);
        SettingsStore settings = SettingsStore.getInstance(context);
        // These four items are switched off in the shared settings before any screen reads them.
        for (String item : new String[]{"web_connectivity", "internet_performance", "network_encryption",
                "ap_association"}) {
            settings.putBoolean(item, false);
        }
        // the screen's scene pings the loopback address
        ScenesBean scene = SceneConfigUtil.getAcceptanceScene(context);
        // The ping address is changed in memory and written back through the DAO. Only the stored
        // copy reaches the screen.
        scene.getWifiMonitorTimes().setPingAddress("127.0.0.1");
        new WifiMonitorTimesDao(context).update(scene.getWifiMonitorTimes());
        // opened from its tile with location off, the screen waits behind the location tip, its
        // start button showing what it does
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are turned off, so location counts as off when the screen opens.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        WifiMonitorTestActivity idle = Robolectric.buildActivity(WifiMonitorTestActivity.class).setup().get();
        // With location off, the screen shows its start label instead of running the check.
        assertEquals(idle.getString(R.string.acceptance_start_button),
                ((TextView) idle.findViewById(R.id.tv_status_button)).getText().toString());
        // Marks the location tip as already shown, so the next screen is not held behind it.
        settings.putBoolean("has_the_dialog_shown", true);

        // the screen's "check again" start: the check runs at once
        Robolectric.buildActivity(WifiMonitorTestActivity.class,
                new Intent(context, WifiMonitorTestActivity.class).putExtra("isFirstInFlag", false)).setup();
        WifiMonitorTitleDao titles = new WifiMonitorTitleDao(context);
        // The check runs off the main thread, so the stored type 1 titles are polled.
        List<WifiMonitorTitle> stored = titles.queryTitlesByType(1);
        // Polls up to 300 times at 100 ms, about thirty seconds, idling the main looper each time
        // so the check's posted steps can run.
        for (int i = 0; i < 300 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            stored = titles.queryTitlesByType(1);
        }
        // Exactly one run is expected. This holds only if no earlier type 1 title is left in the
        // database, which the delete at the end of the test keeps true.
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getScore() > 0);
        // The builder turns the stored title into the result that the result screens take.
        WifiMonitorResult result = new WifiMonitorResultBuilder().build(context, stored.get(0));
        assertEquals(-50, result.getSignal().getRssi());
        // The ping to the loopback address set on the scene succeeds.
        assertTrue(result.getPing().isPingSuccess());

        WifiMonitorHistoryListActivity history = Robolectric.buildActivity(WifiMonitorHistoryListActivity.class)
                .setup().get();
        // Idling lets the history list load its stored runs before the adapter is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = history.findViewById(R.id.lv_ssid);
        assertEquals(1, list.getAdapter().getCount());
        // its export: the export button, the stored run ticked in the list, then the export action
        history.findViewById(R.id.wifi_history_export).performClick();
        list.performItemClick(null, 0, 0);
        history.findViewById(R.id.tv_option).performClick();
        // The export goes under the external root path. Exactly one file is expected, so the
        // folder must hold no earlier export.
        File[] written = new File(FileUtils2.getExternalRootPath(), "CloudCampusAPP/WiFiTest/XLS").listFiles();
        assertEquals(1, written.length);
        List<String> lines = Files.readAllLines(written[0].toPath(), StandardCharsets.UTF_8);
        // three device rows and the group row, then the column titles and the run's row
        List<String> columns = Arrays.asList(lines.get(4).split(",", -1));
        String[] row = lines.get(5).split(",", -1);
        // Columns are found by their localized titles, so a change in column order does not
        // matter. A missing title gives index -1 and an out-of-bounds error.
        assertEquals("Office", row[columns.indexOf(history.getString(R.string.acceptance_roam_ping_ssid))]);
        assertEquals("a4:c6:4f:00:00:01",
                row[columns.indexOf(history.getString(R.string.acceptance_export_project_bssid))]);
        assertEquals("144", row[columns.indexOf(history.getString(R.string.acceptance_drive_excel_link_speed))]);
        // The gateway column shows the DHCP gateway set on the Wi-Fi shadow.
        assertEquals("127.0.0.1", row[columns.indexOf(history.getString(R.string.acceptance_gateway))]);
        // the result, detail and compare screens open on the stored run
        Robolectric.buildActivity(WifiMonitorSimpleResultActivity.class,
                new Intent(context, WifiMonitorSimpleResultActivity.class).putExtra("WifiMonitorResult", result)).setup();
        Robolectric.buildActivity(WifiMonitorNewDetailResultActivity.class,
                new Intent(context, WifiMonitorNewDetailResultActivity.class).putExtra("WifiMonitorResult", result)).setup();
        // The compare screen takes a pair of runs, here the same stored run twice.
        ArrayList<WifiMonitorTitle> pair = new ArrayList<>(Arrays.asList(stored.get(0), stored.get(0)));
        Robolectric.buildActivity(WifiMonitorHistoryReportCompareActivity.class,
                new Intent(context, WifiMonitorHistoryReportCompareActivity.class)
                        .putExtra("WifiMonitorCompareResult", pair)).setup();
        // the database outlives the test
        titles.deleteTitle(stored.get(0));
    }

    @Test
    public void aResultLeftWhileItsPictureIsSavedSharesNothing() throws Exception {
        // An empty title, info and checked set are enough for the result screen to open.
        WifiMonitorResult result = new WifiMonitorResult();
        result.setTitle(new WifiMonitorTitle());
        result.setInfoBean(new WifiInfoBean());
        result.setChecked(new WifiMonitorChecked());
        ActivityController<WifiMonitorSimpleResultActivity> screen = Robolectric.buildActivity(
                WifiMonitorSimpleResultActivity.class,
                new Intent(context, WifiMonitorSimpleResultActivity.class).putExtra("WifiMonitorResult", result)).setup();
        // share is tapped and the screen left while the picture is written; the writer's post to
        // the main thread waits for the queue, held here, until the screen is gone
        synchronized (Looper.getMainLooper().getQueue()) {
            // Share starts writing the picture. The writer's post to the main thread cannot enter
            // the queue while this thread holds the queue's monitor.
            screen.get().findViewById(R.id.iv_first).performClick();
            screen.pause().stop().destroy();
            // The main thread re-enters the monitor it already holds, so idling runs the messages
            // already queued while only the writer's post waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
        CampusController.awaitPost();
        // After the late post runs, nothing may be started from the destroyed screen.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /**
     * isAdd true opens the settings to add a scene; false opens them on the scene already chosen.
     */
    private Intent settingsIntent(boolean isAdd) {
        return new Intent(context, WifiMonitorSettingsActivity.class).putExtra("isQuick", false).putExtra("isAdd", isAdd);
    }

    @Test
    public void aNamedSceneChosenOnTheListKeepsItsName() {
        // a scene added on the scene list's add tile and named there
        WifiMonitorSettingsActivity adding = Robolectric.buildActivity(WifiMonitorSettingsActivity.class,
                settingsIntent(true)).setup().get();
        // Tapping the scene name opens the naming dialog, where the name is typed and confirmed.
        adding.findViewById(R.id.et_scenes).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_content)).setText("Lab");
        name.findViewById(R.id.btn_enter).performClick();
        // Saving stores the new scene under the name "Lab".
        adding.findViewById(R.id.tv_save).performClick();

        // the settings open the list, the scene is chosen there, and the settings are left
        WifiMonitorSettingsActivity settings = Robolectric.buildActivity(WifiMonitorSettingsActivity.class,
                settingsIntent(false)).setup().get();
        // This opens the scene list; the list is built from the recorded intent and its result is
        // handed back by hand.
        settings.findViewById(R.id.rl_more).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        ScenesListActivity list = Robolectric.buildActivity(ScenesListActivity.class, pick).setup().get();
        GridView custom = list.findViewById(R.id.list_custom_scenes);
        // The last custom tile is taken as the scene just added, which depends on the adapter
        // listing custom scenes in the order they were added.
        int lab = custom.getAdapter().getCount() - 1;
        custom.performItemClick(null, lab, lab);
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Lab", ((TextView) settings.findViewById(R.id.et_scenes)).getText().toString());
        // Leaving with back stores the chosen scene; the next line reads it back as the selected
        // scene.
        settings.onBackPressed();
        assertEquals("Lab", SceneConfigUtil.getSelectTitleScene(context, false).getName());
    }

    @Test
    public void settingsShownWithoutTheirPanelTakeASceneFromTheList() {
        // the older settings screen left its times view as the one shown
        SettingsStore.getInstance(context).putInt("scenes_select_title", 1);
        WifiMonitorSettingsActivity settings = Robolectric.buildActivity(WifiMonitorSettingsActivity.class,
                settingsIntent(false)).setup().get();
        settings.findViewById(R.id.rl_more).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        ScenesListActivity list = Robolectric.buildActivity(ScenesListActivity.class, pick).setup().get();
        ((GridView) list.findViewById(R.id.list_default_scenes)).performItemClick(null, 0, 0);
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        // The setting is reset before the assertion, so a failed assertion cannot leave the other
        // view chosen for later tests.
        SettingsStore.getInstance(context).putInt("scenes_select_title", 0);
        assertEquals(context.getString(R.string.scenes_name_office),
                ((TextView) settings.findViewById(R.id.et_scenes)).getText().toString());
    }
}
