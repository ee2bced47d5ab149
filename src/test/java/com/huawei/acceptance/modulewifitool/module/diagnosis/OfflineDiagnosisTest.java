/*
 * Puts the app on the management Wi-Fi and starts a StandInLeaderAp before each test. After each
 * test it closes the AP, empties the local log folder and resets Singletons, so all four tests
 * start from the same state. Screens are chained by hand: next waits for each started intent, open
 * checks the intent's target class, and Robolectric builds the activity. The polling await covers
 * the HTTP work done against the AP. Besides the full collection, the tests cover the one-key
 * packed collection, the flags a chosen AP's collection sends, and sharing a kept log off the AP's
 * Wi-Fi.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.httpclient.HttpClientUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.dialog.ShareDialog;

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
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInLeaderAp;
import unnamed.HttpClientProvider;
import unnamed.ToastUtil2;

/**
 * Offline diagnosis on the stand-in AP: on its management Wi-Fi the collection logs in to the AP,
 * lists its log files and fetches both, and asks to leave the AP before they are handed on; the
 * log management then lists the AP's folder and its two files, and deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDiagnosisTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInLeaderAp ap;

    @Before
    public void onTheApsManagementWifi() throws Exception {
        // The app joins first. The connection info read next is then given the management SSID.
        LeaderApWifi.join(app);
        // Sets the static client field of HttpClientProvider to null by reflection. A static field
        // outlives one test, so a client from an earlier test is not reused against this test's
        // AP.
        Field client = HttpClientProvider.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        WifiInfo info = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // The SSID ends in the same 5a3c that the tests pass to HttpClientUtil.folderOf, the
        // folder where fetched logs are expected.
        shadowOf(info).setSSID("hw_manage_5a3c");
        // Starts a StandInLeaderAp with the password the app will log in with. stopAp closes it
        // after each test.
        ap = LeaderApWifi.startAp(false, "Admin@123");
        // the app shows no toast within half a second of the one before
        ToastUtil2.getInstance();
        // The instance is created before the wait, and 600 ms is more than the half-second gap, so
        // the first toast a test checks is not held back.
        Thread.sleep(600);
    }

    @After
    public void stopAp() throws Exception {
        // ap stays null if startAp threw, and then close is skipped.
        if (ap != null) {
            ap.close();
        }
        // Removes everything fetched into the AP's folder, so each test starts with that folder
        // absent. The folder count of 1 in the management check depends on this.
        deleteAll(HttpClientUtil.folderOf("5a3c"));
        Singletons.reset();
    }

    private static void deleteAll(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there. Children go before their folder because File.delete fails on a non-empty
        // directory. The delete result is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 300 rounds of idle, check and a 50 ms sleep, about 15 s plus idle time. It
        // returns false on timeout, so the caller's assertTrue fails instead of the test hanging.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static Intent next(Activity screen) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so the intent is stored the moment
        // it is seen. A one-element array is used because the lambda cannot assign a plain local.
        Intent[] started = new Intent[1];
        assertTrue(await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null));
        return started[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the screen started a different activity, before anything is built from
        // the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The entry's collection, on the management Wi-Fi: the AP login, then the collection screen. */
    private LogActivity logIn() throws Exception {
        DiagnosisActivity diagnosis = Robolectric.buildActivity(DiagnosisActivity.class).setup().get();
        // The entry screen must show the management SSID set in the setup.
        assertEquals("hw_manage_5a3c", ((TextView) diagnosis.findViewById(R.id.tv_ssid)).getText().toString());
        diagnosis.findViewById(R.id.layout_collection).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        // The login dialog is recognised by its title string. Confirming it must start
        // LogActivity.
        assertEquals(app.getString(R.string.dialog_show_title2),
            ((TextView) login.findViewById(R.id.dialog_title)).getText().toString());
        login.findViewById(R.id.btn_confirm).performClick();
        return open(LogActivity.class, next(diagnosis));
    }

    @Test
    public void collectsTheApsTwoLogFilesAndManagesThem() throws Exception {
        LogActivity collection = logIn();

        // the AP's flash holds two log files besides its configuration
        collection.findViewById(R.id.tvLook).performClick();
        LogFileDetailsActivity files = open(LogFileDetailsActivity.class, next(collection));
        ListView list = files.findViewById(R.id.listview);
        // The file list fills only after the AP answers, so the test waits for a count of 2 before
        // it selects all.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        files.findViewById(R.id.iv_selectall).performClick();
        files.findViewById(R.id.tv_start_test).performClick();

        // both are fetched; on the AP's Wi-Fi they are not handed on before the phone leaves the AP
        LogShareActivity share = open(LogShareActivity.class, next(files));
        ListView fetched = share.findViewById(R.id.listview_share);
        // Waits for both rows and a showing ShareDialog together, because the dialog that asks to
        // leave the AP comes after the fetch.
        assertTrue(await(() -> fetched.getAdapter() != null && fetched.getAdapter().getCount() == 2
            && ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing()));
        // Each fetched file, read as UTF-8, must equal the text the AP holds at that flash path.
        File folder = HttpClientUtil.folderOf("5a3c");
        assertEquals(ap.file("flash:/logfile/log.log"),
            new String(Files.readAllBytes(new File(folder, "log.log").toPath()), StandardCharsets.UTF_8));
        assertEquals(ap.file("flash:/logfile/diag.dblg"),
            new String(Files.readAllBytes(new File(folder, "diag.dblg").toPath()), StandardCharsets.UTF_8));
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.btn_confirm).performClick();
        // Confirming the leave dialog must clear the stored htmltoken right away. The logout toast
        // may come later, so the test waits for it.
        assertEquals("", PreferenceHelper.getInstance(app).getString("htmltoken", ""));
        assertTrue(await(() -> app.getString(R.string.logout_successful).equals(ShadowToast.getTextOfLatestToast())));

        // the log management lists the AP's folder, then its two files; one is deleted
        LogManagementActivity management = Robolectric.buildActivity(LogManagementActivity.class).setup().get();
        ListView folders = management.findViewById(R.id.listview);
        // The list must hold exactly one folder, the AP's, after the collection above.
        assertEquals(1, folders.getAdapter().getCount());
        shadowOf(folders).performItemClick(0);
        LogFileActivity logs = open(LogFileActivity.class, next(management));
        ListView logList = logs.findViewById(R.id.listview);
        assertEquals(2, logList.getAdapter().getCount());
        // The test expects row 1 to be log.log. After the confirmed delete, one row is left and
        // only diag.dblg remains on disk.
        shadowOf(logList).performItemClick(1);
        logs.findViewById(R.id.layout_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, logList.getAdapter().getCount());
        assertFalse(new File(folder, "log.log").exists());
        assertTrue(new File(folder, "diag.dblg").exists());
    }

    @Test
    public void theOneKeyCollectionFetchesTheApsPackedLogs() throws Exception {
        LogActivity collection = logIn();
        // The one-key start asks for confirmation before it opens the share screen.
        collection.findViewById(R.id.tv_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        LogShareActivity share = open(LogShareActivity.class, next(collection));
        File pack = new File(HttpClientUtil.folderOf("5a3c"), "Huawei_HomeAP_logs.txt");
        // fetched, and the AP told the download is done (it drops its pack)
        assertTrue(await(() -> pack.exists() && ap.file("flash:/collect/Huawei_HomeAP_logs.txt") == null));
        // The pack is one file that includes the AP's log.log text, so the share list shows one
        // row.
        assertTrue(new String(Files.readAllBytes(pack.toPath()), StandardCharsets.UTF_8)
            .contains(ap.file("flash:/logfile/log.log")));
        ListView fetched = share.findViewById(R.id.listview_share);
        assertTrue(await(() -> fetched.getAdapter() != null && fetched.getAdapter().getCount() == 1));
    }

    /** A chosen AP's collection asks for the diagnosis it shows checked, not the unchecked log file. */
    @Test
    public void aChosenApsCollectionAsksForWhatIsChecked() throws Exception {
        // Built directly with chooseWhich 3 and no login, since only the intent the collection
        // starts is checked.
        LogActivity collection = Robolectric.buildActivity(LogActivity.class,
            new Intent(app, LogActivity.class).putExtra("chooseWhich", 3)).setup().get();
        // Clicking the second option changes what is checked. The two confirms that follow answer
        // the dialogs the start opens one after the other.
        collection.findViewById(R.id.layout_second).performClick();
        collection.findViewById(R.id.tv_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent collect = next(collection);
        // A default of -1 makes a missing extra fail. The started intent must carry 1 for diagFlag
        // and 0 for logFlag.
        assertEquals(1, collect.getIntExtra("diagFlag", -1));
        assertEquals(0, collect.getIntExtra("logFlag", -1));
    }

    /** A log kept on the phone and shared off the AP's Wi-Fi is handed on and stays on the phone. */
    @Test
    public void sharingAKeptLogLeavesItOnThePhone() throws Exception {
        // The log is written straight into the AP's folder, with no AP exchange, as a file kept on
        // the phone. mkdirs returns true only because stopAp removed the folder after the previous
        // test.
        File log = new File(HttpClientUtil.folderOf("5a3c"), "log.log");
        assertTrue(log.getParentFile().mkdirs());
        Files.write(log.toPath(), "boot".getBytes(StandardCharsets.UTF_8));
        WifiInfo info = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // A different SSID takes the phone off the AP's management Wi-Fi, so the share goes ahead
        // with no leave step.
        shadowOf(info).setSSID("office");
        LogManagementActivity management = Robolectric.buildActivity(LogManagementActivity.class).setup().get();
        shadowOf((ListView) management.findViewById(R.id.listview)).performItemClick(0);
        LogFileActivity logs = open(LogFileActivity.class, next(management));
        shadowOf((ListView) logs.findViewById(R.id.listview)).performItemClick(0);
        logs.findViewById(R.id.layout_share).performClick();
        // next only waits for the share to start an activity. The check is that the file still
        // exists afterwards.
        next(logs);
        assertTrue(log.exists());
    }
}
