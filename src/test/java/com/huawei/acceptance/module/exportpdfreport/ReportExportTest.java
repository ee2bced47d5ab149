/*
 * Checks the PDF export of a whole-network report through ReportDialog. The ask helper shows the
 * dialog on a bare activity. Agreeing with remember checked stores the answer and starts an export
 * whose progress dialog the test pumps until it closes; the PDF is then read back with
 * PdfTextExtractor and its ping table checked. Refusing closes the dialog, stores nothing and
 * writes no file.
 */
package com.huawei.acceptance.module.exportpdfreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.module.wholenetworkaccept.dialog.ReportDialog;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import unnamed.FileUtils2;
import unnamed.SettingsStore;

/**
 * The older whole-network report exported as a PDF: asked for, written with the checked points'
 * results, or refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reports are written to this folder, and the PDF lookup filters by the Lab_ prefix and .pdf
     * suffix.
     */
    private final File reports = new File(FileUtils2.getRootPath(), "com.huawei.acceptance/Multi");

    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    /**
     * Every point gets the same min, max, lost and score, so only the average and the success flag
     * differ between rows. x and y are both 10 * index, and the third constructor argument follows
     * pingAnswered.
     */
    private static Marker point(int index, boolean pingAnswered, String avg) {
        Marker point = new Marker(10 * index, 10 * index, pingAnswered ? 2 : 3, index);
        point.setmPingSuccess(pingAnswered);
        point.setPingMin("1.2");
        point.setPingAvg(avg);
        point.setPingMax("9.8");
        point.setPingLost("0");
        point.setPingScore(90);
        return point;
    }

    /**
     * A bare Activity is enough as the host; the dialog is shown before being returned, so callers
     * can find its views at once.
     */
    private ReportDialog ask(ReportExport report) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDialog dialog = new ReportDialog(host, report);
        dialog.show();
        return dialog;
    }

    @Test
    public void reportExportedWithThePointsResultsAndTheAnswerRemembered() throws Exception {
        SettingsStore settings = new SettingsStore(app, "acceptance_share_pre");
        ReportExport report = new ReportExport();
        report.setProjectName("Lab");
        report.setStartTime("2021-03-01 10:00:00");
        report.setFinishTime("2021-03-01 10:30:00");
        // The third point did not answer and has an empty average, which the report must render as
        // failed rather than parse.
        report.setMarkers(Arrays.asList(point(1, true, "3.4"), point(2, true, "5.7"), point(3, false, "")));

        ReportDialog dialog = ask(report);
        ((CheckBox) dialog.findViewById(R.id.cb_rememberse)).setChecked(true);
        dialog.findViewById(R.id.tv_agreese).performClick();
        // The value is stored as soon as the agree tap is handled, before the export has finished.
        assertEquals(4, settings.getInt("report_action", 0));
        Dialog exporting = ShadowDialog.getLatestDialog();
        // The export finishes off the main thread, so each round sleeps in real time and then
        // advances the looper by 100 ms. That allows up to about 200 * 50 ms of waiting.
        for (int i = 0; i < 200 && exporting.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(exporting.isShowing());

        File[] files = reports.listFiles((folder, name) -> name.startsWith("Lab_") && name.endsWith(".pdf"));
        assertEquals(1, files.length);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast reports where the file went and is expected to end with the written file's
        // name.
        assertTrue(toast, toast.endsWith(files[0].getName()));
        PdfReader pdf = new PdfReader(files[0].getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader pages are numbered from 1, hence the inclusive bound.
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(pdf).getTextFromPage(page)).append('\n');
        }
        String all = text.toString();
        assertTrue(all.contains("Lab"));
        assertTrue(all.contains(app.getString(R.string.acceptance_export_project_pingtest)));
        // ping of the three points (5 pings each): the two that answered give shortest 1, longest
        // 9 and average (3 + 5) / 2; the one that did not is marked failed
        assertTrue(all, all.contains("Total 15 1 9 4 0 90"));
        // A per-point row keeps the stored strings as given: index 1, 5 pings, min 1.2, max 9.8,
        // avg 3.4, lost 0, score 90. The total row shows whole numbers instead.
        assertTrue(all, all.contains("1 5 1.2 9.8 3.4 0 90"));
        // For a point that did not answer, all five result columns read Fail, including lost and
        // score.
        assertTrue(all, all.contains("3 5 Fail Fail Fail Fail Fail"));
    }

    @Test
    public void refusedExportWritesNothingAndRemembersNothing() {
        ReportDialog dialog = ask(new ReportExport());
        ((CheckBox) dialog.findViewById(R.id.cb_rememberse)).setChecked(true);
        dialog.findViewById(R.id.tv_refusese).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, new SettingsStore(app, "acceptance_share_pre").getInt("report_action", 0));
        // The && short-circuit avoids calling list() on a folder that does not exist, where it
        // would return null.
        assertFalse(reports.exists() && reports.list().length > 0);
    }
}
