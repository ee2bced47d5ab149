/*
 * Builds two finished projects in the database and exports them as a Word report through
 * ExportProgressDialog on a bare host activity. project() writes, in dependency order, a floor
 * PNG, a MarkerTitle, one scored MarkerLast linked to a Wi-Fi monitor title and its network, and a
 * MarkerSummary. Confirming without a title only shows a toast. With a title, the test polls the
 * looper until a view intent is started, then unzips the .docx and matches word/document.xml. The
 * scores 87 and 63 sit on either side of the pass mark the last assert relies on.
 */
package com.huawei.acceptance.module.exportpdfreport.dialog;

import static com.huawei.acceptance.moduleu.OlderSettings.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.module.exportpdfreport.util.GetProgectInfo;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorBeanDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.FileUtils2;
import unnamed.MarkerLastDao;
import unnamed.MarkerSummaryDao;
import unnamed.MarkerTitleManager;
import unnamed.WifiMonitorCheckedDao;
import unnamed.WifiMonitorTitleDao;

/**
 * The older Word report: refused without a title, then written as a .docx whose body names each
 * project with its score and pass rate.
 */
@RunWith(RobolectricTestRunner.class)
public class WordReportExportTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final OlderSettings settings = new OlderSettings();

    /**
     * Rows are inserted so that each one exists before another links to it. The checked entry
     * comes before the monitor title, the monitor title before the network and the point, and the
     * MarkerTitle before the point and the summary.
     */
    private MarkerTitle project(String name, String finished, int score, String passRate) throws Exception {
        // the floor picture the project was tested on
        File floor = new File(context.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(floor)) {
            // A real 320x200 PNG is written, so the picture path stored below points to a
            // decodable image.
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MarkerTitle title = new MarkerTitle();
        title.setPicName(name);
        title.setTestTime(finished);
        title.setPicSrc(floor.getPath());
        // The second picture and the group id are set to empty strings rather than left unset.
        title.setPicSrc2("");
        title.setGroupId("");
        new MarkerTitleManager(context).addTitle(title);
        MarkerLast point = new MarkerLast();
        point.setMarkerTitle(title);
        point.setIndex(1);
        point.setScore(score);
        WifiMonitorChecked checked = new WifiMonitorChecked();
        new WifiMonitorCheckedDao(context).insert(checked);
        WifiMonitorTitle test = new WifiMonitorTitle();
        test.setAddress(name);
        test.setTime(finished);
        test.setWifiMonitorChecked(checked);
        new WifiMonitorTitleDao(context).addTitle(test);
        // the network the point was tested on
        WifiInfoBean network = new WifiInfoBean();
        // The SSID carries the project name, so the passed/failed check can tell which network row
        // belongs to which project.
        network.setSsid("Office-" + name);
        network.setBssid("00:11:22:33:44:55");
        network.setWifiMonitorTitle(test);
        new WifiMonitorBeanDao(context).add(network);
        point.setWifiMonitorTitle(test);
        new MarkerLastDao(context).add(point);
        MarkerSummary summary = new MarkerSummary();
        summary.setMarkerTitle(title);
        summary.setFinishTime(finished);
        summary.setPoint(score);
        summary.setPassNum(1);
        summary.setPassRate(passRate);
        new MarkerSummaryDao(context).insert(summary);
        return title;
    }

    /**
     * Scans the zip entries for word/document.xml, reads that entry in 8 KB chunks until read
     * returns -1, and decodes it as UTF-8.
     */
    private static String documentXml(File docx) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(docx))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().equals("word/document.xml")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int read = zip.read(buffer); read > 0; read = zip.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                    return out.toString("UTF-8");
                }
            }
        }
        // Reached only when the archive has no document part, which fails the test with the file
        // path.
        throw new AssertionError("no word/document.xml in " + docx);
    }

    @Test
    public void reportRefusedWithoutTitleThenWrittenWithEachProjectsScore() throws Exception {
        MarkerTitle lobby = project("Lobby", "2026-12-15 09:00:00", 87, "100%");
        MarkerTitle hall = project("Hall", "2026-12-16 09:00:00", 63, "0%");
        // The controller is kept, rather than just the activity, so the finally block can take the
        // host through pause, stop and destroy.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        try {
            // The project list is built from lobby then hall. The body checks below rely on that
            // order: 2.1 is Lobby, 3.1 is Hall, and Lobby's row precedes Hall's.
            ExportProgressDialog dialog = new ExportProgressDialog(host.get(),
                    new GetProgectInfo().getExportProjectList(host.get(), Arrays.asList(lobby, hall)));
            dialog.show();

            // The title field is still empty, so confirm must show the choose toast and leave the
            // dialog open.
            dialog.findViewById(R.id.confirm).performClick();
            assertEquals(context.getString(R.string.acceptance_export_choose), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            ((EditText) dialog.findViewById(R.id.projectTitle)).setText("Campus");
            dialog.findViewById(R.id.confirm).performClick();
            // once written, the report is opened in a viewer, a second later
            Intent[] opened = new Intent[1];
            // Each poll advances the main looper by 100 ms, so the delayed open is reached after
            // about ten polls. The intent is kept in a one-slot array because a lambda cannot
            // assign a local variable.
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (opened[0] = shadowOf(host.get()).peekNextStartedActivity()) != null;
            });
            assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
            assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", opened[0].getType());
            // The written file is located through the intent's data URI, not by listing the
            // folder.
            File docx = new File(opened[0].getData().getPath());
            assertEquals(new File(FileUtils2.getRootPath(), "com.huawei.acceptance/Multi"), docx.getParentFile());
            assertTrue(docx.getName(), docx.getName().startsWith("Campus_") && docx.getName().endsWith(".docx"));
            String body = documentXml(docx);
            assertTrue(body, body.contains(">2.1.Lobby<") && body.contains(">3.1.Hall<"));
            // Lobby's row reads 100% then 87, and Hall's reads 0% then 63, in the order the list
            // was built.
            assertTrue(body, body.matches("(?s).*>Lobby<.*>100%<.*>87<.*>Hall<.*>0%<.*>63<.*"));
            // The heading is the entered title, two spaces, then the report string.
            assertTrue(body, body.contains("Campus  " + context.getString(R.string.wlan_test_report)));
            // a point passes above 85
            assertTrue(body, body.matches("(?s).*>Office-Lobby<.*>" + context.getString(R.string.acceptance_export_project_passed)
                    + "<.*>Office-Hall<.*>" + context.getString(R.string.acceptance_export_project_failed) + "<.*"));
        } finally {
            // Runs even when an assert fails, so no live host activity carries into later tests.
            host.pause().stop().destroy();
        }
    }
}
