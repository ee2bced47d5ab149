/*
 * Drives the older history screens under Robolectric against the app's own DAOs. Helpers either
 * store a single-point title with its settings and ping rows, or build a speed record. Each test
 * then launches the list activity and clicks a row. It passes the intent that click started into
 * the detail activity by hand and checks the rendered text. Deletions are checked twice: on screen
 * and again through the DAOs.
 */
package com.huawei.acceptance.module.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.database.history.PingDao;
import com.huawei.acceptance.database.history.SettingDao;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.database.history.TitleDao;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SettingsHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.acceptance.module.history.drive.DriveTestDetail;
import com.huawei.acceptance.module.history.drive.DriveTestTitle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older history screens: stored single-point tests (list, report, delete) and stored speed
 * tests (list by type, detail, slide to delete).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    /**
     * Each test gets its own instance, so this is the application Robolectric set up for that
     * test; every DAO below is opened on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so state held in singletons by one test is gone before
     * the next starts.
     */
    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    /**
     * The title is added first so it has an id before the settings and ping rows that point to it
     * are stored. With no delays no ping row is written, and the test below expects such a report
     * to show the ping-failure text.
     */
    private SingleHistoryTitle storeSingleTest(long time, int pingType, int... delays) {
        SingleHistoryTitle title = new SingleHistoryTitle();
        title.setTime(time);
        title.setSsid("lab");
        title.setBssid("00:11:22:33:44:01");
        title.setPingTpye(pingType);
        title.setPingLost(0);
        title.setTotalScore(90);
        new TitleDao(app).add(title);
        SettingsHistory settings = new SettingsHistory();
        settings.setTitle(title);
        settings.setPingMin(10);
        settings.setPingMax(100);
        new SettingDao(app).add(settings);
        for (int delay : delays) {
            PingHistory ping = new PingHistory();
            ping.setTitle(title);
            ping.setTime(time);
            ping.setPingDelay(delay);
            new PingDao(app).add(ping);
        }
        return title;
    }

    /**
     * Looks up the section first and then the child inside it, so the TextView found is the one
     * belonging to that section.
     */
    private static String text(View root, int section, int id) {
        return ((TextView) root.findViewById(section).findViewById(id)).getText().toString();
    }

    @Test
    public void singlePointTestsReportedAndDeleted() {
        // Delays 10, 20 and 31 sum to 61; 61 / 3 = 20.33, which the report below shows as 20ms.
        SingleHistoryTitle passed = storeSingleTest(1_600_000_000_000L, 1, 10, 20, 31);
        // Stored 100 000 ms after the first and with no ping rows, so it is listed first and its
        // report shows a ping failure.
        SingleHistoryTitle failed = storeSingleTest(1_600_000_100_000L, 2);
        // setup() runs the activity through create, start and resume, so the list is filled before
        // it is read.
        SingleHistoryNewActivity history = Robolectric.buildActivity(SingleHistoryNewActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_ssid);
        assertEquals(2, list.getAdapter().getCount());

        // the newest (failed) test on top: its report shows why the ping failed
        shadowOf(list).performItemClick(0);
        // Robolectric records a started activity instead of launching it, so the intent is taken
        // from the shadow and the report is built from it by hand.
        Intent open = shadowOf(history).getNextStartedActivity();
        // The -1 default makes this comparison fail if the row click sent no titleID extra.
        assertEquals(failed.getId(), open.getIntExtra("titleID", -1));
        SingleHistoryDetailActivity report = Robolectric.buildActivity(SingleHistoryDetailActivity.class, open)
            .setup().get();
        assertEquals(report.getString(R.string.acceptance_export_suggest_ping),
            text(report.findViewById(R.id.acceptancereport_view), R.id.layout_pingfailure, R.id.txt_fail));

        // the passed test: average delay 20 ms, no loss
        shadowOf(list).performItemClick(1);
        report = Robolectric.buildActivity(SingleHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity())
            .setup().get();
        // The report's fields sit inside this container view, so every lookup below starts from
        // it.
        View view = report.findViewById(R.id.acceptancereport_view);
        assertEquals("20ms,", ((TextView) view.findViewById(R.id.acceptancereport_tv_ping)).getText().toString());
        assertEquals("0%,", ((TextView) view.findViewById(R.id.acceptancereport_tv_ping_lost)).getText().toString());
        // Only the start of the score text is checked, so whatever follows the number does not
        // matter.
        assertTrue(text(view, R.id.layout_score_ping, R.id.txt_score).startsWith("100"));

        // more -> delete: nothing selected is refused, then the failed test is deleted
        history.findViewById(R.id.iv_settings).performClick();
        // The delete entry of the more popup puts the list into a mode where tv_upload acts as
        // delete, as the clicks below show.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.add_delete).performClick();
        history.findViewById(R.id.tv_upload).performClick();
        // With nothing selected no confirm dialog opens; only the toast appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(history.getString(R.string.acceptance_history_select_null_delete_toast),
            ShadowToast.getTextOfLatestToast());
        // In delete mode this click selects row 0, the failed test, for the delete below.
        shadowOf(list).performItemClick(0);
        history.findViewById(R.id.tv_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The row is gone from the database as well as from the adapter.
        assertNull(new TitleDao(app).queryById(failed.getId()));
        assertEquals(passed.getId(), new TitleDao(app).queryAll().get(0).getId());
    }

    @Test
    public void reportOfATestWithoutSettingsOrOfADeletedTestDoesNotCrash() {
        // Only a title is stored, with no settings or ping rows behind it.
        SingleHistoryTitle title = new SingleHistoryTitle();
        title.setTime(1_600_000_000_000L);
        title.setSsid("lab");
        new TitleDao(app).add(title);
        // Built by hand with the same titleID extra the list would send.
        Intent open = new Intent(app, SingleHistoryDetailActivity.class).putExtra("titleID", title.getId());
        SingleHistoryDetailActivity report = Robolectric.buildActivity(SingleHistoryDetailActivity.class, open)
            .setup().get();
        // no stored settings: the sections stay unfilled and their headers do nothing
        report.findViewById(R.id.rl_ping).performClick();
        // a deleted test: the screen closes
        open.putExtra("titleID", title.getId() + 1);
        // The intent now carries the title id + 1, which no stored title has, and the activity is
        // already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(SingleHistoryDetailActivity.class, open).setup().get().isFinishing());
    }

    /**
     * Type selects which list shows the record; a run stored with -1 values is shown as failed in
     * the detail screen, as the test below checks.
     */
    private static TesttingHistory speedTest(int type, long time, double download, double upload, long delay) {
        TesttingHistory record = new TesttingHistory();
        record.setType(type);
        record.setTime(time);
        record.setSsid("lab");
        record.setBssid("00:11:22:33:44:01");
        record.setSeverUrl("127.0.0.1");
        record.setDownload(download);
        record.setUpdateload(upload);
        record.setDelay(delay);
        return record;
    }

    @Test
    public void speedTestsListedByTypeShownAndDeleted() {
        SpeedDao speed = new SpeedDao(app);
        // Two type-0 runs, the second stored with -1 everywhere, and one type-1 run.
        speed.add(speedTest(0, 1_600_000_000_000L, 12.5, 3.0, 18));
        speed.add(speedTest(0, 1_600_000_100_000L, -1, -1, -1));
        speed.add(speedTest(1, 1_600_000_200_000L, 80, 70, 2));
        // markValue is passed as the string "0", and the list below then holds only the type-0
        // records.
        Intent internet = new Intent(app, DriveTestTitle.class).putExtra("markValue", "0");
        DriveTestTitle titles = Robolectric.buildActivity(DriveTestTitle.class, internet).setup().get();
        ListView list = titles.findViewById(R.id.lv_history_time);
        // The type-1 record is left out, leaving the two type-0 runs.
        assertEquals(2, list.getAdapter().getCount());

        // the older run (second row) measured; the newer one failed
        shadowOf(list).performItemClick(1);
        // Row 1 holds the older, measured run, so the newest run is listed first.
        DriveTestDetail detail = Robolectric.buildActivity(DriveTestDetail.class, shadowOf(titles).getNextStartedActivity())
            .setup().get();
        // The download 12.5 is shown with an Mbps unit and the delay 18 with ms.
        assertEquals("12.5Mbps", ((TextView) detail.findViewById(R.id.tv_testing_dowmload_time)).getText().toString());
        assertEquals("18ms", ((TextView) detail.findViewById(R.id.tv_testing_time_delay)).getText().toString());
        shadowOf(list).performItemClick(0);
        detail = Robolectric.buildActivity(DriveTestDetail.class, shadowOf(titles).getNextStartedActivity()).setup().get();
        // For the run stored with -1, the delay field shows the fail string instead of a number.
        assertEquals(detail.getString(R.string.acceptance_acceptancereport_result_fail),
            ((TextView) detail.findViewById(R.id.tv_testing_time_delay)).getText().toString());

        // the intranet list shows the other type; its row slid open and deleted
        SpeedTestTitle intranet = Robolectric.buildActivity(SpeedTestTitle.class,
            new Intent(app, SpeedTestTitle.class).putExtra("markValue", "1")).setup().get();
        // With markValue "1" the list holds only the single type-1 record.
        ListView intranetList = intranet.findViewById(R.id.lv_history_time);
        assertEquals(1, intranetList.getAdapter().getCount());
        // getView builds the row directly, so its delete button is clicked without laying out the
        // list or sliding the row.
        intranetList.getAdapter().getView(0, null, intranetList).findViewById(R.id.delete).performClick();
        // Idling the main looper runs any work the delete click posted before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, intranetList.getAdapter().getCount());
        // The database confirms that only the type-1 record went and both type-0 runs remain.
        assertTrue(speed.queryByType(1).isEmpty());
        assertEquals(2, speed.queryByType(0).size());
    }
}
