/*
 * Drives the video MOS configuration, test and history activities under Robolectric, with the
 * phone connected to the SSID "office". Before each test the app's singletons are reset, the Wi-Fi
 * connection info is faked and external storage is pointed at the root of the presenter's export
 * folder; after each test the singletons are reset again. The configuration tests type into the
 * settings fields and check the latest toast and the started intent. toastWindow waits out the
 * app's toast quiet time before each toast that is checked. The history test stores results
 * through keep and the DAO, then opens, deletes and exports them.
 */
package com.huawei.acceptance.modulevmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.model.vmos.VmosHistoryListPresenter;
import com.huawei.acceptance.model.vmos.VmosResultActivity;
import com.huawei.acceptance.model.vmos.VmosTestActivity;
import com.huawei.acceptance.model.vmos.databean.VmosBasicTestResult;
import com.huawei.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.acceptance.util.FactoryLookup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Paths;

import mlab.android.speedvideo.sdk.SVBasicIndexResult;
import unnamed.ToastUtil2;

/**
 * The video MOS test: set up on its settings screen and started, it stops at the SDK's licence
 * check (no licence is had); its history lists the kept results, opens one, deletes and exports.
 */
@RunWith(RobolectricTestRunner.class)
public class VmosTest {
    /**
     * The Robolectric application, set anew for each test in onOfficeWifi.
     */
    private Application app;

    @Before
    public void onOfficeWifi() throws Exception {
        // Clears app-wide singletons, so that state cached by an earlier test does not carry into
        // this one.
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("office");
        // Gives the Wi-Fi manager's shadow the faked info, so the screens read "office" as the
        // connected SSID.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        LeaderApWifi.onWifi(app);
        // the export's folder is fixed when the history first loads, in an earlier test's storage
        // when one opened it before: the files are shared from that storage
        String xls = VmosHistoryListPresenter.SAVE_XLS_DIR;
        // Takes the part of SAVE_XLS_DIR before "/Android/data/" as the storage root; for example
        // "/x/Android/data/app/files" gives "/x". If that segment were absent, indexOf would
        // return -1 and substring would throw.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(xls.substring(0, xls.indexOf("/Android/data/"))));
    }

    @After
    public void forget() throws Exception {
        Singletons.reset();
    }

    /** The app's toasts keep quiet for half a second after the one before. */
    private static void toastWindow() throws InterruptedException {
        // Creates the helper before the 600 ms pass; 600 ms is 100 ms more than the half-second
        // quiet time.
        ToastUtil2.getInstance();
        Thread.sleep(600);
    }

    /**
     * Reads a TextView's current text as a String, for the screens' assertions.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aConfiguredTestStopsAtTheLicenceCheck() throws Exception {
        ActivityController<VmosTestConfigActivity> controller = Robolectric.buildActivity(VmosTestConfigActivity.class).setup();
        try {
            VmosTestConfigActivity config = controller.get();
            // The SSID field shows the connection faked in onOfficeWifi.
            assertEquals("office", text(config, R.id.tv_vmos_ssid_choose));
            config.findViewById(R.id.tv_video_source).performClick();
            // The video source chooser opens as a popup window, whose 720p entry is clicked
            // through the application shadow's latest popup.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.txtPing_720p).performClick();
            ((EditText) config.findViewById(R.id.tv_vmos_test_count)).setText("2");
            ((EditText) config.findViewById(R.id.tv_vmos_test_time)).setText("5");
            toastWindow();
            config.findViewById(R.id.vmos_start_btn).performClick();
            ShadowLooper.idleMainLooper();
            // A test time of 5 is refused with the minimum-time message formatted with 10.
            assertEquals(app.getString(R.string.vmos_test_time_input_min, 10), ShadowToast.getTextOfLatestToast());

            ((EditText) config.findViewById(R.id.tv_vmos_test_time)).setText("20");
            // With a time of 20, which is not below 10, the start button launches the test screen,
            // whose extras carry the URL, count and time as strings.
            config.findViewById(R.id.vmos_start_btn).performClick();
            Intent start = shadowOf(config).getNextStartedActivity();
            assertEquals(VmosTestActivity.class.getName(), start.getComponent().getClassName());
            assertTrue(start.getStringExtra("video_url").endsWith("/720P.flv"));
            assertEquals("2", start.getStringExtra("video_test_count"));
            assertEquals("20", start.getStringExtra("video_test_time"));

            toastWindow();
            // Builds the test screen from the captured intent, so it sees the same extras the
            // configuration screen sent.
            VmosTestActivity test = Robolectric.buildActivity(VmosTestActivity.class, start).setup().get();
            ShadowLooper.idleMainLooper();
            // The licence check fails, so the test screen shows the cannot-test toast and finishes
            // itself.
            assertEquals(app.getString(R.string.vmos_cannot_test), ShadowToast.getTextOfLatestToast());
            assertTrue(test.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
        // the settings of the started test come back on the next visit
        VmosTestConfigActivity again = Robolectric.buildActivity(VmosTestConfigActivity.class).setup().get();
        assertEquals(app.getString(R.string.vmos_default_video_source_720p), text(again, R.id.tv_video_source));
        assertEquals("20", text(again, R.id.tv_vmos_test_time));
    }

    @Test
    public void aCountBeyondTheIntRangeIsRefused() throws Exception {
        ActivityController<VmosTestConfigActivity> controller = Robolectric.buildActivity(VmosTestConfigActivity.class).setup();
        try {
            VmosTestConfigActivity config = controller.get();
            EditText count = config.findViewById(R.id.tv_vmos_test_count);
            count.setText("12345678901");
            // The focus listener is called directly with hasFocus false, as losing focus would, so
            // the field's own check runs on the 11-digit value. That value is larger than
            // Integer.MAX_VALUE (2147483647).
            count.getOnFocusChangeListener().onFocusChange(count, false);
            toastWindow();
            config.findViewById(R.id.vmos_start_btn).performClick();
            // Starting with that count is refused with the count-input message.
            assertEquals(app.getString(R.string.tool_vmos_test_count_input), ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds one SDK result with the given vMOS, a quality of 3.0 and an initial buffering of 850
     * ms, converts it to a history entry of the given type through FactoryLookup and stores it
     * with the DAO.
     */
    private void keep(String title, double vmos, int type) {
        SVBasicIndexResult run = new SVBasicIndexResult();
        run.setvMOS(vmos);
        run.setsQuality(3.0);
        run.setInitialBufferingDuration(850);
        VmosHistoryInfoTitle kept = FactoryLookup.toHistoryInfoTitle(run, title, type, app, "http://127.0.0.1:1/720P.flv");
        new VmosHistoryInfoTitleDao(app).add(kept);
    }

    @Test
    public void theHistoryOpensDeletesAndExportsKeptResults() throws Exception {
        // Two entries of type 0 and one of type 1, so the list is expected to hold 2.
        keep("Lobby", 3.2, 0);
        keep("Office", 4.1, 0);
        // a Wi-Fi monitor run's score is not in this history
        keep("Monitor", 2.0, 1);
        VmosTestHistoryActivity history = Robolectric.buildActivity(VmosTestHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_ssid);
        assertEquals(2, list.getAdapter().getCount());

        // the latest first; a tap opens its result with the kept measurements
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(VmosResultActivity.class.getName(), open.getComponent().getClassName());
        VmosBasicTestResult shown = (VmosBasicTestResult) open.getSerializableExtra("video_test_result");
        assertEquals(4.1, shown.getvMOS(), 0.001);
        assertEquals(850, shown.getInitialBufferingDuration());
        assertEquals("office", shown.getSsid());

        // delete: nothing chosen is refused, the chosen one goes after the confirmation
        history.findViewById(R.id.iv_first).performClick();
        toastWindow();
        history.findViewById(R.id.tv_upload).performClick();
        assertEquals(app.getString(R.string.acceptance_history_select_null_delete_toast),
            ShadowToast.getTextOfLatestToast());
        // Item 1 is Lobby, the older entry, so after the confirmation only Office is left in both
        // the list and the DAO.
        shadowOf(list).performItemClick(1);
        history.findViewById(R.id.tv_upload).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        // Runs the work the confirmation posted to the main looper before the counts are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, new VmosHistoryInfoTitleDao(app).queryAllByType(0).size());
        assertEquals("Office", new VmosHistoryInfoTitleDao(app).queryAllByType(0).get(0).getTitle());

        // export: all chosen go to an Excel file
        history.findViewById(R.id.iv_second).performClick();
        history.findViewById(R.id.ll_select_all).performClick();
        toastWindow();
        history.findViewById(R.id.tv_upload).performClick();
        assertEquals(app.getString(R.string.acceptance_export_success_toast), ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the folder does not exist, hence the null check before
        // exactly one exported file is expected.
        File[] sheets = new File(VmosHistoryListPresenter.SAVE_XLS_DIR).listFiles();
        assertNotNull(sheets);
        assertEquals(1, sheets.length);
        // After the export the option bar is no longer shown.
        assertFalse(history.findViewById(R.id.ll_option).isShown());
    }
}
