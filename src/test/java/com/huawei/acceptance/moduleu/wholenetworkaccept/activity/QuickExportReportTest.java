/*
 * Drives the older export screen end to end against data stored through the app's own DAOs. The
 * project helper writes each project's title, its points with their linked Wi-Fi tests, and one
 * summary. The test then opens the screen and checks, in order, the list order, the refusal while
 * no project is chosen, a zip export and a PDF report. The steps must run in that order because
 * each export changes the screen: the zip export hides the title bar again, so the project is
 * chosen a second time, and the report export finishes the screen.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.huawei.acceptance.moduleu.OlderSettings.await;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.FileUtils2;
import unnamed.MarkerLastDao;
import unnamed.MarkerSummaryDao;
import unnamed.MarkerTitleManager;
import unnamed.ToastUtil2;
import unnamed.WifiMonitorCheckedDao;
import unnamed.WifiMonitorTitleDao;

/**
 * The older export screen: the stored projects newest first, a report refused without a chosen
 * project, a chosen project exported as a zip and as a PDF report of its summary and points, after
 * which the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickExportReportTest {
    /**
     * Application context that the DAOs and the title manager write through, so the screen reads
     * the same databases.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final OlderSettings settings = new OlderSettings();

    /**
     * Stores one project and returns its title. The title is saved first, then one point per score
     * numbered from 1, each tied to a new Wi-Fi test and an empty checked record, and last one
     * summary. For scores 92, 41 the points are index 1 with score 92 and index 2 with score 41.
     */
    private MarkerTitle project(String name, String finished, int... scores) {
        MarkerTitle title = new MarkerTitle();
        title.setPicName(name);
        title.setTestTime(finished);
        title.setPicSrc("");
        title.setPicSrc2("");
        title.setGroupId("");
        // The title is saved before the points and summary that reference it.
        new MarkerTitleManager(context).addTitle(title);
        for (int i = 0; i < scores.length; i++) {
            MarkerLast point = new MarkerLast();
            point.setMarkerTitle(title);
            point.setIndex(i + 1);
            point.setScore(scores[i]);
            // a point's Wi-Fi test, with its checked items (none here)
            WifiMonitorChecked checked = new WifiMonitorChecked();
            // Saved before the Wi-Fi test that links to it, just as that test is saved before the
            // point that links to it.
            new WifiMonitorCheckedDao(context).insert(checked);
            WifiMonitorTitle test = new WifiMonitorTitle();
            test.setAddress(name);
            test.setTime(finished);
            test.setWifiMonitorChecked(checked);
            new WifiMonitorTitleDao(context).addTitle(test);
            point.setWifiMonitorTitle(test);
            new MarkerLastDao(context).add(point);
        }
        MarkerSummary summary = new MarkerSummary();
        summary.setMarkerTitle(title);
        summary.setFinishTime(finished);
        summary.setPoint(91); // the project's score
        // Pass count and rate are fixed rather than worked out from the scores; with two points
        // they appear in the report as "1 of 2 points passed (50%)".
        summary.setPassNum(1);
        summary.setPassRate("50%");
        new MarkerSummaryDao(context).insert(summary);
        return title;
    }

    @Test
    public void chosenProjectExportedAsZipAndReport() throws Exception {
        // Lobby finishes earlier than Hall, so Hall should be listed first.
        project("Lobby", "2026-12-15 09:00:00", 92, 41);
        project("Hall", "2026-12-16 09:00:00", 80);
        ToastUtil2.getInstance();
        ActivityController<QuickExportReportActivity> controller =
                Robolectric.buildActivity(QuickExportReportActivity.class).setup();
        try {
            QuickExportReportActivity screen = controller.get();
            ListView list = screen.findViewById(R.id.lv_history);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Hall", ((com.huawei.acceptance.module.uploadpdf.FileItem) list.getAdapter().getItem(0))
                    .getMarkerTitle().getPicName());

            // Waits out the half-second spacing between the app's toasts so the refusal toast is
            // actually shown.
            Thread.sleep(600);
            // No project is chosen yet, so the report is refused with a toast.
            screen.findViewById(R.id.tv_export_report).performClick();
            await(() -> screen.getString(R.string.acceptance_export_report_length_toast)
                    .equals(ShadowToast.getTextOfLatestToast()));

            // Row 1 is Lobby; choosing it shows the export title bar.
            list.performItemClick(null, 1, 1);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.export_title_bar).getVisibility());
            screen.findViewById(R.id.tv_export_project).performClick();
            File zips = new File(FileUtils2.getRootPath(), "com.huawei.acceptance/MultiProject");
            // Polls until exactly one zip is written and the title bar is hidden again.
            await(() -> zips.list() != null && zips.list().length == 1
                    && screen.findViewById(R.id.export_title_bar).getVisibility() == View.GONE);

            // Lobby is chosen again because the zip export left the title bar hidden.
            list.performItemClick(null, 1, 1);
            screen.findViewById(R.id.tv_export_report).performClick();
            await(screen::isFinishing);
            File[] reports = new File(FileUtils2.getRootPath(), "com.huawei.acceptance/Multi").listFiles();
            assertEquals(1, reports.length);
            // ISO-8859-1 maps each byte to one char, so the raw content stream, where text is
            // drawn as parenthesised strings followed by Tj, becomes searchable.
            String page = new String(new PdfReader(reports[0].getPath()).getPageContent(1), "ISO-8859-1");
            assertTrue(page, page.contains("(Project Lobby, tested 2026-12-15 09:00:00"));
            // A PDF string escapes its parentheses, so "(50%)" is stored as \(50%\); the Java
            // literal doubles the backslashes.
            assertTrue(page, page.contains("(1 of 2 points passed \\(50%\\))"));
            // (?s) lets the dot span line breaks; the point number 2 must come before the score
            // 41, which is the second point's row.
            assertTrue(page, page.matches("(?s).*\\(2\\)Tj.*\\(41\\)Tj.*"));
        } finally {
            // Runs even when an assertion fails, so the activity is torn down before the next
            // test.
            controller.pause().stop().destroy();
        }
    }
}
