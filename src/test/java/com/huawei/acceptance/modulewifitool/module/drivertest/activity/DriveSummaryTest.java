/*
 * Checks the summary figures of drive test runs. Each test writes a title and its samples through
 * the DAOs, then opens the result screen and the history detail screen on that title's id. The
 * expected strings follow from the sample values, as the comments below trace. The title is added
 * before its samples so that getId has a value to link them to and to put in the intent. The last
 * two tests open both screens for a title with no samples.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.modulewifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DriveInfoDao;
import unnamed.DriveInfoTitleDao;
import unnamed.DriveStatisticsItem;

@RunWith(RobolectricTestRunner.class)
public class DriveSummaryTest {
    /**
     * Collects each row's value in list order. The adapter must hold DriveStatisticsItem rows, or
     * the cast fails.
     */
    private static List<String> values(ListAdapter adapter) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            values.add(((DriveStatisticsItem) adapter.getItem(i)).getValue());
        }
        return values;
    }

    /** Ping samples of 20, 300 and 1000 ms with the RSSI at -50, -70 and -65 dBm; 1000 ms is the timeout. */
    @Test
    public void resultSplitsSamplesAtTheThresholdsAndCountsTimeouts() {
        Application app = RuntimeEnvironment.getApplication();
        DriveInfoTitle title = new DriveInfoTitle();
        title.setType(0);
        title.setSelectType1(0);
        title.setSelectType2(1);
        title.setExcelTitle("walk.csv");
        new DriveInfoTitleDao(app).add(title);
        // Each row is {ping ms, link speed, RSSI dBm}. The ping goes to other, the speed to
        // showFirst and linkSpeed, and the RSSI to showSecond and rssi.
        double[][] samples = {{20, 144, -50}, {300, 72, -70}, {1000, 36, -65}};
        for (double[] sample : samples) {
            DriveInfo info = new DriveInfo();
            info.setTitle(title);
            info.setOther(sample[0]);
            info.setShowFirst(sample[1]);
            info.setLinkSpeed(sample[1]);
            info.setShowSecond(sample[2]);
            info.setRssi(sample[2]);
            info.setBssid("00:11:22:33:44:01");
            info.setDate("2026-12-16 00:00:00");
            new DriveInfoDao(app).insert(info);
        }
        // The result screen finds the run by the title id under drive_test_result_title_id.
        Intent intent = new Intent(app, DriveTestResultActivity.class).putExtra("drive_test_result_title_id", title.getId());
        DriveTestResultActivity result = Robolectric.buildActivity(DriveTestResultActivity.class, intent).setup().get();
        // The average view is clicked before any figures are read.
        result.findViewById(R.id.tv_drive_test_result_average).performClick();

        // The 1000 ms sample is the timeout, so the loss is 1 of 3 = 33.3%. The ping list then
        // reads min 20, max 1000, one sample below 200 ms (33.3%), two at or above (66.7%), and
        // average 1320 / 3 = 440.0.
        assertEquals("(33.3%)", ((android.widget.TextView) result.findViewById(R.id.tv_drive_webpage_packet_loss))
            .getText().toString());
        // min, max, below and at-or-above 200 ms, average
        assertEquals(List.of("20.0", "1000.0", "33.3%", "66.7%", "440.0"),
            values(((ListView) result.findViewById(R.id.drive_test_item_result_view)).getAdapter()));
        // Link speeds 144, 72 and 36 give min 36, max 144 and average 252 / 3 = 84.0. This list
        // has no split rows.
        assertEquals(List.of("36", "144", "84.0"),
            values(((ListView) result.findViewById(R.id.drive_test_link_rate_result_view)).getAdapter()));
        // -65 dBm counts as good
        assertEquals(List.of("-70", "-50", "33.3%", "66.7%", "-61.7"),
            values(((ListView) result.findViewById(R.id.drive_test_rssi_result_view)).getAdapter()));

        // The run's history page sums the signal up the same way
        DriveHistoryDetailTitleActivity detail = Robolectric.buildActivity(DriveHistoryDetailTitleActivity.class,
            new Intent(app, DriveHistoryDetailTitleActivity.class).putExtra("TitleId", title.getId())).setup().get();
        // Drains the work the detail screen posted during setup before its average view is
        // clicked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.tv_drive_test_result_average).performClick();
        // RSSI values of -50, -70 and -65 give min -70, max -50, one weak sample (33.3%), two good
        // (66.7%) and average -185 / 3 ≈ -61.7. The history detail must match the result screen.
        assertEquals(List.of("-70", "-50", "33.3%", "66.7%", "-61.7"),
            values(((ListView) detail.findViewById(R.id.drive_test_rssi_result_view)).getAdapter()));
    }

    /** An old ping run (no link speed kept) whose gateway ping timed out once while the ping timed out twice. */
    @Test
    public void oldHistoryGatewayLossCountsGatewayTimeouts() {
        Application app = RuntimeEnvironment.getApplication();
        DriveInfoTitle title = new DriveInfoTitle();
        title.setSelectType2(1);
        new DriveInfoTitleDao(app).add(title);
        // Each row is {ping ms, gateway ping ms} with no link speed or RSSI field set, and
        // showSecond fixed at -60.
        double[][] samples = {{20, 5}, {1000, 6}, {1000, 1200}};
        for (double[] sample : samples) {
            DriveInfo info = new DriveInfo();
            info.setTitle(title);
            info.setOther(sample[0]);
            info.setShowFirst(sample[1]);
            info.setShowSecond(-60);
            info.setBssid("00:11:22:33:44:01");
            info.setDate("2026-12-16 00:00:00");
            new DriveInfoDao(app).insert(info);
        }
        DriveHistoryDetailTitleActivity detail = Robolectric.buildActivity(DriveHistoryDetailTitleActivity.class,
            new Intent(app, DriveHistoryDetailTitleActivity.class).putExtra("TitleId", title.getId())).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two of the three pings are 1000 ms, so the ping loss is 2 / 3 = 66.7%.
        assertEquals("(66.7%)", ((android.widget.TextView) detail.findViewById(R.id.tv_drive_webpage_packet_loss))
            .getText().toString());
        // Only the 1200 ms showFirst sample counts as a gateway timeout, which gives 1 / 3 =
        // 33.3%. This differs from the ping loss above, so the two figures are counted from
        // separate fields.
        assertEquals("(33.3%)", ((android.widget.TextView) detail.findViewById(R.id.tv_drive_test_result_packet_loss))
            .getText().toString());
    }

    /** A run stopped before its first sample keeps its title with no samples. */
    @Test
    public void resultOfARunWithoutSamplesOpens() {
        Application app = RuntimeEnvironment.getApplication();
        DriveInfoTitle title = new DriveInfoTitle(); // a ping run with link rate and signal
        title.setSelectType2(1);
        new DriveInfoTitleDao(app).add(title);
        // Building the screen through setup is itself the check that an empty sample list does not
        // throw.
        DriveTestResultActivity result = Robolectric.buildActivity(DriveTestResultActivity.class,
            new Intent(app, DriveTestResultActivity.class).putExtra("drive_test_result_title_id", title.getId())).setup().get();
        // min, max, below and at-or-above the threshold; no average without samples
        assertEquals(4, ((ListView) result.findViewById(R.id.drive_test_item_result_view)).getAdapter().getCount());
    }

    /** Its history page opens as well. */
    @Test
    public void historyOfARunWithoutSamplesOpens() {
        Application app = RuntimeEnvironment.getApplication();
        DriveInfoTitle title = new DriveInfoTitle();
        title.setSelectType2(1);
        new DriveInfoTitleDao(app).add(title);
        DriveHistoryDetailTitleActivity detail = Robolectric.buildActivity(DriveHistoryDetailTitleActivity.class,
            new Intent(app, DriveHistoryDetailTitleActivity.class).putExtra("TitleId", title.getId())).setup().get();
        // Drains the work posted during setup, where the empty run is loaded, before the state is
        // checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The screen must not finish itself when the run has no samples.
        assertFalse(detail.isFinishing());
    }
}
