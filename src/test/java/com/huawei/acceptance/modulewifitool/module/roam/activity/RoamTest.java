/*
 * Robolectric tests for the older roam flow. The first drives the setting screen into a
 * RoamActivity run, moves the connection from AP1 to AP2, stops the run, and checks the stored
 * roam rows, the report, the history list's link back to the report, and the report's CSV export.
 * The second seeds six roam rows for one run and checks the abnormal count and the coverage
 * advice. runFor sleeps once and then idles the main looper, so it posts only what is due by then.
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

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.RoamDataEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.ApInfo;
import unnamed.LeaderApDao;
import unnamed.RoamingParams;

@RunWith(RobolectricTestRunner.class)
public class RoamTest {
    /**
     * The two BSSIDs of the SSID "lab" that the run roams between.
     */
    private static final String AP1 = "00:11:22:33:44:01";

    private static final String AP2 = "00:11:22:33:44:02";

    /** Lets the monitor's threads run for a while, then runs what they posted to the main thread. */
    private static void runFor(long millis) throws InterruptedException {
        // A single sleep, followed by an idle of what was posted without moving the looper clock.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roamFromOneApToAnotherIsRecordedReportedAndExported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The run starts on AP1 at -50 dBm.
        StabilityTestTest.connectWifi("lab", AP1, -50, 300);
        ((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
            .setTestProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        RoamSettingActivity setting = Robolectric.buildActivity(RoamSettingActivity.class).setup().get();
        // Lets the setting screen's threads finish before its fields are filled in.
        runFor(300);
        ((TextView) setting.findViewById(R.id.tv_config_ping)).setText("127.0.0.1");
        ((TextView) setting.findViewById(R.id.et_config_test_space)).setText("0.2");
        setting.findViewById(R.id.check_status_btn).performClick();
        // Starting the test opens RoamActivity with the entered config.
        Intent run = shadowOf(setting).getNextStartedActivity();
        RoamActivity activity = Robolectric.buildActivity(RoamActivity.class, run).setup().get();
        runFor(1500);

        // Moving to AP2 at -62 dBm is the roam that must be recorded.
        StabilityTestTest.connectWifi("lab", AP2, -62, 300);
        // The wall-clock time of the move, which the stored roam time must fall within 1 s of.
        long moved = System.currentTimeMillis();
        runFor(1000);
        activity.findViewById(R.id.stop_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping asks for confirmation in a dialog before the run ends.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent report = shadowOf(activity).getNextStartedActivity();
        // The report gets its run as JSON; the parsed id links the roam rows to it.
        RoamDataEntity data = new com.google.gson.Gson().fromJson(report.getStringExtra("roamDataEntity"),
            RoamDataEntity.class);
        List<RoamInfoEntity> infos = new LeaderApDao<>(app, RoamInfoEntity.class).queryByField("roam_data_id",
            data.getId());
        // The first row is the roam from AP1 to AP2.
        RoamInfoEntity roam = infos.get(0);
        assertEquals(AP1, roam.getPreBssid());
        assertEquals(AP2, roam.getCurBssid());
        assertEquals(-62, roam.getCurRssi());
        assertEquals("AP2", roam.getCurAPName());
        assertTrue(Math.abs(roam.getTime() - moved) < 1000);
        // The last row must end on AP2, where the connection stayed.
        assertEquals(AP2, infos.get(infos.size() - 1).getCurBssid());

        RoamReportActivity reportActivity = Robolectric.buildActivity(RoamReportActivity.class, report).setup().get();
        assertEquals("1", ((TextView) reportActivity.findViewById(R.id.roam_times)).getText().toString());
        assertEquals(2, ((RecyclerView) reportActivity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());

        RoamTestHistoryActivity history = Robolectric.buildActivity(RoamTestHistoryActivity.class).setup().get();
        RecyclerView tests = history.findViewById(R.id.recycle_view);
        // The list only creates child views after a measure and a layout, so getChildAt would
        // return nothing otherwise.
        tests.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        tests.layout(0, 0, 1080, 1920);
        // Tapping the last row must reopen the report with exactly the same run JSON.
        tests.getChildAt(tests.getChildCount() - 1).performClick();
        assertEquals(report.getStringExtra("roamDataEntity"),
            shadowOf(history).getNextStartedActivity().getStringExtra("roamDataEntity"));

        // The share menu writes this CSV (with a screenshot) into a zip it hands to other apps
        java.lang.reflect.Method export = RoamReportActivity.class.getDeclaredMethod("exportCsvFile", String.class,
            String.class);
        // The export method is private, so it is made accessible and called by reflection.
        export.setAccessible(true);
        export.invoke(reportActivity, app.getCacheDir().getPath(), "hall");
        // The CSV is named after the title passed in and written into the cache directory.
        File csv = new File(app.getCacheDir(), "hall.csv");
        String text = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8).stream().collect(Collectors.joining("\n"));
        assertTrue(text.contains(AP1) && text.contains(AP2));
    }

    private static RoamInfoEntity roam(int dataId, int preRssi, int curRssi, long switchTime) {
        // Each row roams from AP1 on channel 36 to AP2 on channel 149; only the two RSSIs and the
        // switch time, the first RoamingParams value, vary.
        return new RoamInfoEntity(dataId, new ApInfo(AP1, preRssi, 36, 2, "AP1"), new ApInfo(AP2, curRssi, 149, 2, "AP2"),
            new RoamingParams(switchTime, 0, 0, 0, 0, 0), 1000L);
    }

    @Test
    public void reportCountsWeakCoverageStickyAndSlowRoamsButNotGoodOnesOrTheLastAp() {
        Application app = RuntimeEnvironment.getApplication();
        RoamDataEntity data = new RoamDataEntity();
        data.setTime(1000L);
        // The run's id is read after the insert, because the rows below are linked by it.
        new LeaderApDao<>(app, RoamDataEntity.class).insert(data);
        LeaderApDao<RoamInfoEntity> infos = new LeaderApDao<>(app, RoamInfoEntity.class);
        // Six rows that differ only in previous RSSI, current RSSI and switch time.
        infos.insert(roam(data.getId(), -60, -75, 10));
        infos.insert(roam(data.getId(), -80, -60, 10));
        infos.insert(roam(data.getId(), -65, -55, 90));
        infos.insert(roam(data.getId(), -72, -60, 80));
        infos.insert(roam(data.getId(), -72, -60, 20));
        infos.insert(roam(data.getId(), -72, -80, 10));

        // The report is given the run as JSON, in the same way the live run starts it.
        Intent intent = new Intent(app, RoamReportActivity.class).putExtra("roamDataEntity",
            new com.google.gson.Gson().toJson(data));
        RoamReportActivity report = Robolectric.buildActivity(RoamReportActivity.class, intent).setup().get();
        // Three of the six rows must count as abnormal.
        assertEquals(String.format(app.getString(R.string.roam_abnormal_cout), 3),
            ((TextView) report.findViewById(R.id.roam_abnormal_num)).getText().toString());

        // The suggestion button starts the advice screen, which is built from that intent.
        report.findViewById(R.id.suggestion).performClick();
        RoamSuggestionActivity advice = Robolectric.buildActivity(RoamSuggestionActivity.class,
            shadowOf(report).getNextStartedActivity()).setup().get();
        assertEquals(String.format(app.getString(R.string.roam_cover_problem_desc), 3, 3),
            ((TextView) advice.findViewById(R.id.problem_num)).getText().toString());
    }
}
