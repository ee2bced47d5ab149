package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.tools.session.SessionCache;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.LocalAPActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandInLeaderAp;
import unnamed.HttpClientProvider;

/**
 * The local AP: an AP's management Wi-Fi chosen among the scanned ones, the web login on the AP
 * (the stand-in AP), and the local AP screen with its monitor and diagnosis tabs, as the list of
 * unplaced APs opens the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalApTest {
    /**
     * Used as both the connected SSID and the only scan result, so the choice list has exactly one
     * entry and it is the network the phone is on.
     */
    private static final String AP_WIFI = "hw_manage_0001";

    private final Application app = RuntimeEnvironment.getApplication();

    private StandInLeaderAp ap;

    @Before
    public void onTheApsManagementWifi() throws Exception {
        LeaderApWifi.join(app);
        // Static fields outlive a test instance, so the client field is set to null by reflection,
        // leaving no client object from an earlier test in it.
        Field client = HttpClientProvider.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        // The AP's admin password is the session cache's default one.
        ap = LeaderApWifi.startAp(false, SessionCache.DEFAULT_PASSWORD);
        SessionCache.store("");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A Robolectric WifiInfo whose SSID is then set and installed as the WifiManager's
        // connection info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(AP_WIFI);
        shadowOf(wifi).setConnectionInfo(info);
        // One scan result: the SSID, a BSSID, WPA2-PSK capabilities, an RSSI of -40 dBm and 2437
        // MHz, which is 2.4 GHz channel 6.
        shadowOf(wifi).setScanResults(Collections.singletonList(
            ShadowScanResult.newInstance(AP_WIFI, "00:e0:fc:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
    }

    @After
    public void stopAp() throws Exception {
        // ap stays null if setup failed before startAp returned.
        if (ap != null) {
            ap.close();
        }
        Singletons.reset();
    }

    /**
     * Polls up to 300 times, 50 ms apart, which is roughly 15 s of sleeping. Before each check it
     * idles the main looper so posted callbacks and answers run. It returns false on timeout, so
     * the caller's assertTrue fails instead of hanging.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Picks the one AP on the choice screen, gives its Wi-Fi password, confirms, and returns what opens. */
    private static Intent pickTheAp(ChooseCenterSSIDActivity choice) throws InterruptedException {
        ListView list = choice.findViewById(R.id.ssid_listview);
        // The list is filled after the scan results are read, so this waits until it holds the
        // single AP.
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        // The row view comes straight from the adapter, so the item click needs no layout pass.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Lets the password dialog opened by the click show, so getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ap_select_password)).setText("wifi-secret");
        ShadowDialog.getLatestDialog().findViewById(R.id.ap_select_confirm).performClick();
        TextView confirm = choice.findViewById(R.id.ssid_confirm);
        // The screen enables confirm only after the dialog's confirm has been handled.
        assertTrue(await(confirm::isClickable));
        confirm.performClick();
        // The intent Robolectric recorded for the next started activity, or null if nothing was
        // started.
        return shadowOf(choice).getNextStartedActivity();
    }

    @Test
    public void logsInOnTheApAndShowsItsMonitorAndDiagnosis() throws Exception {
        Intent intent = new Intent(app, ChooseCenterSSIDActivity.class);
        intent.putExtra("choosessid", "diagnose");
        intent.putExtra("deviceesn", "210235000001");
        ActivityController<ChooseCenterSSIDActivity> controller =
            Robolectric.buildActivity(ChooseCenterSSIDActivity.class, intent).setup();
        // Null until the local AP screen is built, so finally destroys only screens that exist.
        ActivityController<LocalAPActivity> localAp = null;
        try {
            // the AP's serial number is the one asked for: confirm opens the local AP screen
            Intent opened = pickTheAp(controller.get());
            assertEquals(LocalAPActivity.class.getName(), opened.getComponent().getClassName());

            localAp = Robolectric.buildActivity(LocalAPActivity.class, opened).setup();
            LocalAPActivity screen = localAp.get();
            assertTrue(await(() -> {
                TextView name = screen.findViewById(R.id.localap_text_apname);
                return name != null && "HomeAP".contentEquals(name.getText());
            }));
            // the serial number comes in a later answer than the name: the base information's
            assertTrue(await(() -> "210235000001".contentEquals(((TextView) screen.findViewById(R.id.localap_text_sn)).getText())));

            // the AP's own diagnosis: it names no controller to register at
            screen.findViewById(R.id.localap_layout_diagnosis).performClick();
            // The error count view is null-checked because it exists only once the diagnosis tab
            // is shown.
            assertTrue(await(() -> {
                TextView errors = screen.findViewById(R.id.textview_diagnose_errornum);
                return errors != null && "1".contentEquals(errors.getText());
            }));
            LinearLayout rows = screen.findViewById(R.id.ll_drgnose_error);
            StringBuilder steps = new StringBuilder();
            // Each failure row's main text, joined with '|', also serves as the assertion message,
            // so a missing Controller step shows every step listed.
            for (int i = 0; i < rows.getChildCount(); i++) {
                steps.append(((TextView) rows.getChildAt(i).findViewById(R.id.textview_apitem_main)).getText()).append('|');
            }
            assertTrue(steps.toString(), steps.toString().contains("Controller"));

            // the configuration page shows the AP's WAN address; a new one saved is the AP's
            screen.findViewById(R.id.localap_layout_configure).performClick();
            // findViewsWithText appends to the list and matches labels too, so non-EditText
            // matches are removed on each poll.
            ArrayList<View> found = new ArrayList<>();
            View page = screen.getWindow().getDecorView();
            assertTrue(await(() -> {
                page.findViewsWithText(found, "192.168.1.10", View.FIND_VIEWS_WITH_TEXT);
                found.removeIf(view -> !(view instanceof EditText));
                return !found.isEmpty();
            }));
            ((EditText) found.get(0)).setText("192.168.1.20");
            // Cleared so that found.get(0) below is the save view and not the edited field.
            found.clear();
            page.findViewsWithText(found, screen.getString(R.string.local_ap_save_configuration),
                View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            assertTrue(await(() -> "192.168.1.20".equals(ap.wanAddress())));
        } finally {
            if (localAp != null) {
                // Runs each screen's remaining lifecycle so its teardown happens before stopAp
                // closes the AP.
                localAp.pause().stop().destroy();
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSecondLookAtTheDiagnosisOnlyPageShowsTheSameFailures() throws Exception {
        Intent intent = new Intent(app, ChooseCenterSSIDActivity.class);
        intent.putExtra("choosessid", "diagnose");
        intent.putExtra("deviceesn", "210235000001");
        // With this extra, the opened screen starts on diagnosis, which runs without a tab tap.
        intent.putExtra("showdiagnosepageonly", true);
        ActivityController<ChooseCenterSSIDActivity> controller =
            Robolectric.buildActivity(ChooseCenterSSIDActivity.class, intent).setup();
        ActivityController<LocalAPActivity> localAp = null;
        try {
            localAp = Robolectric.buildActivity(LocalAPActivity.class, pickTheAp(controller.get())).setup();
            LocalAPActivity screen = localAp.get();
            assertTrue(await(() -> {
                TextView errors = screen.findViewById(R.id.textview_diagnose_errornum);
                // Also waits for the latest dialog to close, so the count and rows are read after
                // the diagnosis has finished.
                return errors != null && "1".contentEquals(errors.getText()) && !ShadowDialog.getLatestDialog().isShowing();
            }));
            TextView errors = screen.findViewById(R.id.textview_diagnose_errornum);
            LinearLayout rows = screen.findViewById(R.id.ll_drgnose_error);
            // Row count of the first diagnosis, compared after the tab is tapped again.
            int shown = rows.getChildCount();

            // the page's own tab: the diagnosis already made is shown again, not added to
            screen.findViewById(R.id.localap_layout_diagnosis).performClick();
            // After the second tap, both the count and the rows must be unchanged.
            assertTrue(await(() -> !ShadowDialog.getLatestDialog().isShowing()));
            assertEquals("1", errors.getText().toString());
            assertEquals(shown, rows.getChildCount());
        } finally {
            if (localAp != null) {
                localAp.pause().stop().destroy();
            }
            controller.pause().stop().destroy();
        }
    }
}
