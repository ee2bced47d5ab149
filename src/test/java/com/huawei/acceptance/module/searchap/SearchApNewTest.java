/*
 * Exercises the older AP search screen, with scan results, the connection and the location
 * providers faked through Robolectric shadows. The activity fills its expandable list
 * asynchronously, so every check waits through await. await alternates real sleeps with idling the
 * main looper. The tests cover grouping by SSID with the connected AP marked, the text filter, the
 * FreBand extra a child click passes on, and the location dialog shown on an empty scan with
 * location off.
 */
package com.huawei.acceptance.module.searchap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.module.searchap.WifiScanResult;
import com.huawei.acceptance.module.searchap.ui.activity.SearchApNewActivity;
import com.huawei.acceptance.module.searchap.ui.view.LocationPermissionDialog;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The older AP search: scanned APs grouped by SSID, the connected one marked, a search, and the
 * location prompt when a scan finds nothing with location off.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchApNewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    /**
     * capabilities and an empty information-element array are set explicitly rather than left at
     * the defaults of a bare ScanResult.
     */
    public static ScanResult ap(String ssid, String bssid, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.frequency = frequency;
        result.level = level;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.informationElements = new ScanResult.InformationElement[0];
        return result;
    }

    /**
     * Polls up to 100 times, each round 50 ms of real sleep plus 50 ms of looper time, about 5 s
     * in all. If the condition still does not hold at the end, the assertion fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds the group row from the adapter and reads its first text line, which holds the group's
     * title.
     */
    private static String text(ExpandableListView list, int group) {
        return ((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list)
            .findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void apsGroupedBySsidAndSearched() throws Exception {
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:01", -50, 144);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
            ap("lab", "00:11:22:33:44:01", 2412, -50), ap("lab", "00:11:22:33:44:02", 5180, -70),
            ap("guest", "00:11:22:33:44:03", 2437, -60)));
        ActivityController<SearchApNewActivity> controller = Robolectric.buildActivity(SearchApNewActivity.class).setup();
        try {
            SearchApNewActivity search = controller.get();
            ExpandableListView list = search.findViewById(R.id.expendlist);
            await(() -> list.getExpandableListAdapter() != null);
            ExpandableListAdapter groups = list.getExpandableListAdapter();
            // Three APs form two groups: lab with two APs and guest with one.
            assertEquals(2, groups.getGroupCount());
            // Group order is not fixed here, so the lab group's index is found from its title.
            int lab = text(list, 0).startsWith("lab") ? 0 : 1;
            assertEquals(2, groups.getChildrenCount(lab));
            // The guest group holds one AP and has no children.
            assertEquals(0, groups.getChildrenCount(1 - lab));
            // The connected network's group title carries the connected text.
            assertTrue(text(list, lab), text(list, lab).contains(search.getString(R.string.acceptance_is_connecting_ssid)));

            // the search keeps the APs whose SSID or BSSID holds the text
            ((EditText) search.findViewById(R.id.edt_search)).setText(":03");
            // ":03" appears only in the guest AP's BSSID, so a single group is left.
            await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
            assertTrue(text(list, 0).startsWith("guest"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void childOpensWithItsOwnBand() throws Exception {
        ScanResult wide = ap("lab", "00:11:22:33:44:02", 5180, -70);
        // Only the 5180 MHz AP is given an 80 MHz channel width.
        wide.channelWidth = ScanResult.CHANNEL_WIDTH_80MHZ;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
            ap("lab", "00:11:22:33:44:01", 2412, -50), wide));
        ActivityController<SearchApNewActivity> controller = Robolectric.buildActivity(SearchApNewActivity.class).setup();
        try {
            ExpandableListView list = controller.get().findViewById(R.id.expendlist);
            await(() -> list.getExpandableListAdapter() != null);
            // the child that is not the group's row
            WifiScanResult row = (WifiScanResult) list.getExpandableListAdapter().getGroup(0);
            int child = row == list.getExpandableListAdapter().getChild(0, 0) ? 1 : 0;
            list.expandGroup(0);
            // Clicks the child through its flat list position, derived from the packed child
            // position, after the group has been expanded.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
            // The clicked child is the 80 MHz AP unless that AP is the group row. In that case the
            // 2412 MHz AP is clicked and FreBand must be 20.
            assertEquals(wide.BSSID.equals(row.getBssid()) ? 20 : 80,
                shadowOf(controller.get()).getNextStartedActivity().getIntExtra("FreBand", 0));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void emptyScanWithLocationOffAsksForLocation() throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are turned off, so location counts as off.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // An empty scan result list is the other condition for the prompt.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        ActivityController<SearchApNewActivity> controller = Robolectric.buildActivity(SearchApNewActivity.class).setup();
        try {
            // The dialog appears asynchronously, so the test waits until the latest dialog is a
            // LocationPermissionDialog.
            await(() -> ShadowDialog.getLatestDialog() instanceof LocationPermissionDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            // Confirming starts the system location settings screen, which is recorded on the
            // application's shadow.
            assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
