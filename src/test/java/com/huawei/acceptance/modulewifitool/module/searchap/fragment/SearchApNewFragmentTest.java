/*
 * Robolectric tests of the AP search screen. Each test feeds a fake Wi-Fi scan to the WifiManager
 * shadow before building the search activity, because the screen reads the scan while it starts.
 * The tests then poll with await until the expandable list holds the expected groups, and only
 * then check the grouping, the export file and the detail screen. openOfficeApDetails is shared by
 * two tests: it lists one AP, taps its row and builds the activity that the tap starts.
 * JoiningWifiManager replaces enableNetwork only in the test whose Config names it.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.ApInfoActivity;
import com.huawei.acceptance.modulewifitool.module.searchap.activity.SearchApAndBluetoothActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import unnamed.FileUtils2;
import unnamed.WifiItem;

@RunWith(RobolectricTestRunner.class)
public class SearchApNewFragmentTest {
    /**
     * Every AP gets the same WPA2 capability string; level is the signal in dBm and frequency is
     * in MHz, so 2412 is 2.4 GHz channel 1 and 5180 is 5 GHz channel 36.
     */
    private static ScanResult ap(String ssid, String bssid, int level, int frequency) {
        return ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP]", level, frequency);
    }

    /**
     * The scan and the export run on their own threads; the scan posts to the main looper. At most
     * 15 s, as the whole suite runs slowly.
     */
    private static void await(BooleanSupplier done, boolean idle) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once. When idle is false, main-looper tasks are left unrun. If the condition never
        // holds, the loop ends and the assert below fails the test instead of letting it hang.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            if (idle) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static String read(File dir) {
        File[] files = dir.listFiles();
        try {
            // Only the first file listed is read. A missing or empty directory, or a read error,
            // gives an empty string instead of an exception, so await keeps polling while the
            // export is still being written.
            return files == null || files.length == 0 ? "" : new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void listsTheApsGroupedBySsidAndExportsThem() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ap("Office", "00:11:22:00:00:01", -50, 2412),
                ap("Office", "00:11:22:00:00:02", -70, 5180),
                ap("Guest", "00:11:22:00:00:03", -60, 2437)));
        SearchApAndBluetoothActivity activity = Robolectric.buildActivity(SearchApAndBluetoothActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expendlist);
        // The three APs carry two SSIDs, so two groups means the scan has been listed in full.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2, true);

        ExpandableListAdapter groups = list.getExpandableListAdapter();
        // The order of the groups is not assumed: if group 0 is "Guest", then office is 1 and the
        // other group is 1 - 1 = 0.
        int office = "Office".equals(((WifiItem) groups.getGroup(0)).getName()) ? 0 : 1;
        assertEquals("Guest", ((WifiItem) groups.getGroup(1 - office)).getName());
        // Office has two BSSIDs, one at 2412 MHz and one at 5180 MHz, so both bands fall under one
        // SSID group.
        assertEquals(2, groups.getChildrenCount(office));
        assertEquals(1, groups.getChildrenCount(1 - office));

        // The export is looked for under the external root path in this folder, and read picks up
        // the first file in it.
        File dir = new File(FileUtils2.getExternalRootPath() + "Apeacel/");
        // The activity's first fragment is taken to be the AP search fragment.
        SearchApNewFragment fragment = (SearchApNewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.shareExcel();
        // Its rows are the listed APs (the main looper is left alone: the share step is not tested)
        await(() -> read(dir).split("\n").length == 7, false);
        String csv = read(dir);
        // The assertion message is the whole file, so a failure shows what was exported.
        for (String bssid : new String[] {"00:11:22:00:00:01", "00:11:22:00:00:02", "00:11:22:00:00:03"}) {
            assertTrue(csv, csv.contains(bssid));
        }
    }

    /** Lists the one AP "Office" on the air and opens its details from the search list. */
    private static ApInfoActivity openOfficeApDetails() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // With a single AP there is one group holding one child.
        shadowOf(wifi).setScanResults(Arrays.asList(ap("Office", "00:11:22:00:00:01", -50, 2412)));
        SearchApAndBluetoothActivity activity = Robolectric.buildActivity(SearchApAndBluetoothActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expendlist);
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1, true);
        // The child has a flat position only once its group is expanded.
        list.expandGroup(0);
        // The group row comes first in the flat list, so the child's row sits after it. The click
        // below needs this flat position, not the packed one.
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        // A click on the child row makes the search activity start the detail activity, and the
        // intent it started is picked up next.
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), row, 0);
        return Robolectric.buildActivity(ApInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** A phone that takes a while to join a network: enabling it does not connect at once. */
    @Implements(WifiManager.class)
    public static class JoiningWifiManager extends ShadowWifiManager {
        /**
         * Returns success without changing the shadow's connection state, so the phone stays
         * unjoined after it enables the network.
         */
        @Implementation
        protected boolean enableNetwork(int netId, boolean attemptConnect) {
            return true;
        }
    }

    /** Confirming the connection to a listed AP starts it; it is not called failed while the phone is still joining. */
    @Test
    @Config(shadows = JoiningWifiManager.class)
    public void confirmingAConnectionDoesNotReportItFailedWhileItIsUnderWay() throws Exception {
        ApInfoActivity info = openOfficeApDetails();

        // The right-hand title action opens the dialog that asks for the Wi-Fi password.
        info.findViewById(R.id.right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_wifi_pwd)).setText("office-pass");
        // ToastUtil2 drops a toast within 500 ms of the previous one
        Thread.sleep(600);
        // Confirming starts the connection. The toast that says the current Wi-Fi cannot be used
        // must not appear while the join is still under way.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(ShadowToast.showedToast(info.getString(R.string.acceptance_ap_info_current_wifi_cannot_toast)));
    }

    /** An AP alone on the air has no adjacent-channel APs; tapping that chart's expand arrow must not crash. */
    @Test
    public void tappingTheExpandArrowOfTheEmptyAdjacentChartKeepsItsNotice() throws Exception {
        ApInfoActivity info = openOfficeApDetails();
        View adjacent = info.findViewById(R.id.searchap_chart_adjacentfrequency);
        // The AP is alone, so the adjacent-channel chart is empty; the arrow click must leave its
        // no-data notice showing.
        adjacent.findViewById(R.id.load_more_iv).performClick();
        assertEquals(View.VISIBLE, adjacent.findViewById(R.id.frequency_nodata).getVisibility());
    }
}
