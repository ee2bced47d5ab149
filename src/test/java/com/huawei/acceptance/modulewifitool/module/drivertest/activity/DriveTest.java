/*
 * Robolectric tests run the drive (walk) test end to end and check its stored samples, CSV export
 * and history screen. startWalk writes the settings, simulates a Wi‑Fi link at -50 dBm and opens
 * the set-up screen from the home screen's tool entry. It then confirms a ping to loopback and
 * builds the running screen from the intent that was started. stopWalk confirms the stop dialog
 * and returns the intent for the results screen. Between these calls the tests change the
 * simulated link while runFor advances both real time and the main looper. startWalk sets the
 * config field, which the first test later uses to reach history.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.DriveLineCharFragment;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import unnamed.DriveInfoDao;
import unnamed.DriveInfoTitleDao;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {
    /**
     * Sleeps the real thread and then moves the paused main looper's clock forward by the same
     * span. This gives background samplers wall time, and the tasks they post or delay on the main
     * thread run when due. For example, runFor(3500) gives 3.5 s of each.
     */
    private static void runFor(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Set-up screen built by the latest startWalk call; it is only set after that call, and the
     * first test reopens history from it once the walk has ended.
     */
    private DriveTitleConfigActivity config;

    /**
     * Runs after every test so shared singletons cached during one test don't carry into the next.
     */
    @org.junit.After
    public void forget() throws Exception {
        com.huawei.acceptance.Singletons.reset();
    }

    /** Starts a ping walk to loopback from the set-up screen while connected to AP1 at -50 dBm. */
    private DriveTitleActivity startWalk(Application app) {
        // The settings are written before any screen is built, so the screens created below see
        // these stored values.
        SettingsStore settings = SettingsStore.getInstance(app);
        settings.putInt("drive_test_set_type", 0);
        settings.putString("recent_server_model_address", "http://127.0.0.1");
        // The link starts at -50 dBm on "lab"; the tests expect the first stored sample to carry
        // this -50.
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:01", -50, 300);
        // An empty scan list leaves no nearby access points for the screens to show.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new java.util.ArrayList<>());
        // home's drive test tile opens the set-up screen once location is allowed
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.huawei.acceptance.MainActivity home = Robolectric.buildActivity(com.huawei.acceptance.MainActivity.class)
            .setup().get();
        // Requests the drive test tool from home; the idle that follows lets the queued start run,
        // so home's started intent can be read.
        unnamed.ToolMenuFactory.notifyTool(home, "TOOLID_DRIVE_TEST");
        shadowOf(Looper.getMainLooper()).idle();
        // Building the set-up screen from the exact intent home started passes along any extras it
        // carries.
        config = Robolectric.buildActivity(DriveTitleConfigActivity.class, shadowOf(home).getNextStartedActivity())
            .setup().get();
        ((android.widget.EditText) config.findViewById(R.id.ping_web_address)).setText("127.0.0.1");
        config.findViewById(R.id.btn_confirm).performClick();
        Intent run = shadowOf(config).getNextStartedActivity();
        // A run is refused within 3 s of the last stop; the device has been up longer than that
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        return Robolectric.buildActivity(DriveTitleActivity.class, run).setup().get();
    }

    /** Stops the walk through its confirm dialog; returns the intent of the results screen. */
    private static Intent stopWalk(DriveTitleActivity activity) {
        // The first tap only opens a confirm dialog; the idle lets it show before it is fetched as
        // the latest dialog.
        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog stops the walk and starts the results screen, whose intent carries
        // the title id the tests look up.
        confirm.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void walkRecordsTheChangingSignalShowsItAndExportsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DriveTitleActivity activity = startWalk(app);
        // 3.5 s at -50 dBm, then 2.5 s at -71 dBm, so at least one sample falls on each side of
        // the change; the first and last samples are checked.
        runFor(3500);
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:01", -71, 300);
        runFor(2500);
        Intent result = stopWalk(activity);
        // getIntExtra gives -1 if the title id extra is missing.
        DriveInfoTitle title = new DriveInfoTitleDao(app).queryById(result.getIntExtra("drive_test_result_title_id", -1));
        List<DriveInfo> samples = new DriveInfoDao(app).queryByTitle(title);
        assertTrue(samples.size() >= 2);
        assertEquals(-50, (int) samples.get(0).getRssi());
        assertEquals(-71, (int) samples.get(samples.size() - 1).getRssi());
        Robolectric.buildActivity(DriveTestResultActivity.class, result).setup();

        // The export is named by the title's Excel title inside DriveLineCharFragment.XLS_DIR and
        // holds comma-separated values, so each RSSI shows between commas, as in ",-50,".
        String csv = new String(Files.readAllBytes(new File(DriveLineCharFragment.XLS_DIR, title.getExcelTitle()).toPath()),
            StandardCharsets.UTF_8);
        assertTrue(csv.contains(",-50,") && csv.contains(",-71,"));

        // The history icon on the set-up screen kept from startWalk opens the history screen,
        // built from that started intent.
        config.findViewById(R.id.iv_third).performClick();
        DriveNewHistoryTitleActivity history = Robolectric.buildActivity(DriveNewHistoryTitleActivity.class,
            shadowOf(config).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = history.findViewById(R.id.lv_ssid);
        // Row 0 of the title list must hold this run, matched by title id.
        assertEquals(title.getId(), ((unnamed.HistoryItem) list.getAdapter().getItem(0)).getTitle().getId());
        // its row is drawn with the run's network
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString()
            .startsWith(title.getSsid() + "  "));
        // its Excel page offers the run's file
        boolean listed = false;
        // Looks through every fragment of the history screen for the Excel page and sets listed if
        // any file row's name equals the title's Excel title; |= keeps a match once found.
        for (androidx.fragment.app.Fragment page : history.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.huawei.acceptance.modulewifitool.module.drivertest.fragment.ExcelTitleFragment) {
                ListView files = page.getView().findViewById(R.id.lv_ssid);
                for (int i = 0; i < files.getAdapter().getCount(); i++) {
                    listed |= title.getExcelTitle().equals(((unnamed.DriveFileItem) files.getAdapter().getItem(i)).getName());
                }
            }
        }
        assertTrue(listed);
    }

    /** The history screen is recreated, as on rotation, and its delete icon is then tapped. */
    @Test
    public void recreatedHistoryScreenTakesTheTitleIcons() {
        org.robolectric.android.controller.ActivityController<DriveNewHistoryTitleActivity> history =
            Robolectric.buildActivity(DriveNewHistoryTitleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the screen as on a configuration change; the tap below
        // goes to the new instance, whose icon handler must run without throwing.
        history.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        history.get().findViewById(R.id.iv_first).performClick();
    }

    @Test
    public void droppedWifiKeepsTheWalkGoingWithSamplesAtNoSignal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DriveTitleActivity activity = startWalk(app);
        runFor(3500);
        // A fresh WifiInfo at -127 dBm plus no active network simulate a dropped link; the walk
        // must keep sampling and store -127 with BSSID "N/A".
        WifiInfo gone = ShadowWifiInfo.newInstance();
        shadowOf(gone).setRssi(-127);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(gone);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        runFor(2500);

        Intent result = stopWalk(activity);
        DriveInfoTitle title = new DriveInfoTitleDao(app).queryById(result.getIntExtra("drive_test_result_title_id", -1));
        List<DriveInfo> samples = new DriveInfoDao(app).queryByTitle(title);
        assertEquals(-50, (int) samples.get(0).getRssi());
        assertEquals(-127, (int) samples.get(samples.size() - 1).getRssi());
        assertEquals("N/A", samples.get(samples.size() - 1).getBssid());
    }

    /** On a phone set to German, which writes 12,5 for 12.5, the walk's averages show. */
    @Test
    public void averagesShowOnAPhoneSetToGerman() throws Exception {
        // The default locale is saved and restored in finally, so German formatting doesn't reach
        // later tests in the same JVM.
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            DriveTitleActivity activity = startWalk(RuntimeEnvironment.getApplication());
            runFor(2500);
            // Only -50 dBm samples were taken, so the average shown is -50.0, written with a dot
            // even though German formats use a comma.
            activity.findViewById(R.id.rl_drive_average).performClick();
            assertEquals("-50.0", ((TextView) activity.findViewById(R.id.tv_drive_signal_intensity)).getText().toString());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }
}
