/*
 * Robolectric tests for the newer roam screens. The first runs a live roam:
 * StabilityTestTest.connectWifi switches the connected BSSID mid-run, runFor lets the worker
 * threads and the main looper's clock advance together, and stopping checks the dialog, the
 * timeline, the history records and the CSV export. The others check the exporter's column layout,
 * the history pager after the screen is recreated, and the history averages worked out from stored
 * chart records. Tests share the export folder and the database.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import unnamed.DriveTestRecord;
import unnamed.FileUtils2;
import unnamed.HistoryRecordChartDao;
import unnamed.HistoryRecordDao;
import unnamed.HistoryTitleDao;
import unnamed.PingDetail;
import unnamed.RegionBounds;
import unnamed.RoamExcelExporter;
import unnamed.RoamMessageDialog;

@RunWith(RobolectricTestRunner.class)
public class RoamNewTest {
    /**
     * The two BSSIDs of one SSID "lab" that the roam moves between.
     */
    private static final String AP1 = "00:11:22:33:55:01";

    private static final String AP2 = "00:11:22:33:55:02";

    /** Lets the screen's threads run for a while, then runs what they and the 3 ms poll posted. */
    private static void runFor(long millis) throws InterruptedException {
        // Steps in 100 ms: the sleep lets threads run, and idleFor moves the looper clock by the
        // same amount so delayed posts come due; runFor(1500) takes 15 steps.
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void roamBetweenTwoApsIsShownRecordedAndOpensItsHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts on AP1 at -50 dBm.
        StabilityTestTest.connectWifi("lab", AP1, -50, 300);
        RoamTestConfigBean config = new RoamTestConfigBean();
        config.setTestName("hall");
        config.setPing("127.0.0.1");
        config.setSsid("lab");
        // Ping ticks at 1 s and 5 s: the roam at 2 s falls between them (a tick running at the roam
        // clears the new BSSID and RSSI that the roam's worker reads)
        config.setTestInterval("4");
        // The run's config is handed to the screen as the "roam" extra.
        Intent start = new Intent(app, RoamNewActivity.class).putExtra("roam", config);
        ActivityController<RoamNewActivity> controller = Robolectric.buildActivity(RoamNewActivity.class, start);
        try {
            RoamNewActivity activity = controller.setup().get();
            runFor(2000);

            // Switching the BSSID to AP2 at -62 dBm is the roam itself.
            StabilityTestTest.connectWifi("lab", AP2, -62, 300);
            // Gives the worker time to notice the new BSSID and post the dialog and the timeline
            // update.
            runFor(1500);

            // The roam is told in a dialog and shown on the timeline with both APs
            Dialog told = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RoamMessageDialog)
                .reduce((first, last) -> last).get();
            // The last roam dialog shown is used, and each side must name its own AP.
            String before = ((TextView) told.findViewById(R.id.before_roam_tv_mess1)).getText().toString();
            String after = ((TextView) told.findViewById(R.id.after_roam_tv_mess1)).getText().toString();
            assertTrue(before, before.contains(AP1));
            assertTrue(after, after.contains(AP2));
            assertEquals(AP1, ((TextView) activity.findViewById(R.id.tv_before_roam)).getText().toString());
            assertEquals(AP2, ((TextView) activity.findViewById(R.id.tv_after_roam)).getText().toString());

            // Stopping (after the 3 s the screen asks for) writes the history and opens it
            activity.findViewById(R.id.check_status_btn).performClick();
            // The main looper is idled so the confirmation dialog is shown.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent history = shadowOf(activity).getNextStartedActivity();
            assertEquals(RoamHistoryNewActivity.class.getName(), history.getComponent().getClassName());
            // The history is found through the title id the start intent carries; -1 is used when
            // the extra is missing.
            HistoryRecordInfoTitle title = new HistoryTitleDao(app).queryById(history.getIntExtra("TitleId", -1));
            assertEquals("hall", title.getTitle());
            List<HistoryRecordInfo> records = new HistoryRecordDao(app).queryByTitle(title);
            boolean roamSaved = false;
            for (HistoryRecordInfo record : records) {
                // At least one record must hold AP1 before and AP2 after; other records of the run
                // need not.
                roamSaved |= AP1.equals(record.getBssid()) && AP2.equals(record.getBssidAfter());
            }
            assertTrue(roamSaved);

            // The export has the roam's row with both APs
            File csv = new File(FileUtils2.getRootPath() + "/CloudCampusAPP/Roam/XLS/hall@"
                + app.getString(R.string.acceptance_app_name) + ".csv");
            // Any line holding both BSSIDs counts as the roam's row.
            assertTrue(Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8).stream()
                .anyMatch(line -> line.contains(AP1) && line.contains(AP2)));
        } finally {
            // Tearing the screen down in finally ends its run even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void exportPutsThePingDelayTitleOverTheDelays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the screen's folder, file name and ping address
        String dir = FileUtils2.getRootPath() + File.separator + "CloudCampusAPP/Roam/XLS/";
        // Uses the same folder as the live run and its own file name, so the live run's export is
        // left alone.
        RoamExcelExporter.init(app, dir, "corridor.csv", "127.0.0.1");
        DriveTestRecord record = new DriveTestRecord();
        record.setTime("2026-12-17 10:00:01");
        Signal signal = new Signal();
        signal.setSsid("lab");
        signal.setBssid(AP1);
        signal.setRssi(-50);
        record.setSignal(signal);
        RegionBounds region = new RegionBounds();
        region.setTop(6);
        region.setRight(300);
        record.setRegion(region);
        PingDetail ping = new PingDetail();
        ping.setPingValue(12.0);
        record.setPingDetail(ping);
        RoamExcelExporter.appendPingRow(record, false);
        // The appended row reaches the file only on flush.
        RoamExcelExporter.flush();

        List<String> lines = Files.readAllLines(new File(dir + "corridor.csv").toPath(), StandardCharsets.UTF_8);
        String delayTitle = app.getString(R.string.acceptance_roam_execel_pingdelay);
        // The group title row is the first line that contains the delay title.
        int group = 0;
        while (!lines.get(group).contains(delayTitle)) {
            group++;
        }
        // The -1 limit keeps trailing empty cells, so column indexes stay aligned between rows.
        String[] groups = lines.get(group).split(",", -1);
        int delay = 0;
        // If the title sat in row 0, column 5, the value checked would be row 2, column 5.
        while (!groups[delay].contains(delayTitle)) {
            delay++;
        }
        // below the group row come the column titles, then the ping's row
        assertEquals("12.0", lines.get(group + 2).split(",", -1)[delay]);
    }

    @Test
    public void historyPagesSwitchAfterTheScreenIsRecreated() {
        // The controller is kept so the same screen can be recreated.
        ActivityController<RoamTitleNewActivity> controller = Robolectric.buildActivity(RoamTitleNewActivity.class)
            .setup();
        try {
            // the pager gets its pages back from the saved state, not from getItem
            controller.recreate();
            // Idling lets the restored pager and its pages settle before it is switched.
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = controller.get().findViewById(R.id.mViewPager);
            // Switching to the second page has to work with the restored pages.
            pager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pager.getCurrentItem());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Every record shares the SSID, the BSSID, the channel and the title's time; only ping, RSSI
     * and speed differ.
     */
    private static HistoryRecordChartInfo chartRecord(HistoryRecordInfoTitle title, double ping, double rssi, String speed) {
        HistoryRecordChartInfo record = new HistoryRecordChartInfo();
        record.setTitle(title);
        record.setDate(title.getTime());
        record.setSsid("lab");
        record.setBssid(AP1);
        record.setChannel("6");
        record.setPing(ping);
        record.setRssi(rssi);
        record.setSpeed(speed);
        return record;
    }

    @Test
    public void historyAveragesCountEveryRecordOfTheRun() {
        Application app = RuntimeEnvironment.getApplication();
        HistoryRecordInfoTitle run = new HistoryRecordInfoTitle();
        run.setTime("2024-05-01 10:00:00");
        run.setTitle("lobby");
        // The title is inserted first, and the records below point to it.
        new HistoryTitleDao(app).insert(run);
        // the screen reads the title back by its time, as the run does, to get its id
        HistoryRecordInfoTitle title = new HistoryTitleDao(app).queryByTime("2024-05-01 10:00:00");
        HistoryRecordChartDao charts = new HistoryRecordChartDao(app);
        // Two records: speeds 72 and 64 average to 68, pings 20 and 40 to 30.0, and RSSI -60 and
        // -70 to -65.
        charts.insert(chartRecord(title, 20, -60, "72"));
        charts.insert(chartRecord(title, 40, -70, "64"));

        // The history screen is opened by the title id, like the run's own start.
        Intent open = new Intent(app, RoamHistoryNewActivity.class).putExtra("TitleId", title.getId());
        ActivityController<RoamHistoryNewActivity> controller = Robolectric.buildActivity(RoamHistoryNewActivity.class, open);
        try {
            RoamHistoryNewActivity history = controller.setup().get();
            assertEquals("68", ((TextView) history.findViewById(R.id.tv_roam_negotiation_rate)).getText().toString());
            assertEquals("30.0", ((TextView) history.findViewById(R.id.tv_roam_ping)).getText().toString());
            assertEquals("-65", ((TextView) history.findViewById(R.id.tv_roam_signal_intensity)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
