/*
 * Runs the older roam walk screen and the stored-roam summary under Robolectric. The walk test
 * fakes the scan results and the connected network through shadows. It then changes the connection
 * and sends RSSI_CHANGED_ACTION so the activity reads it again. A new BSSID under the same SSID
 * counts as a roam, and a different SSID ends the walk. The summary test stores a title with three
 * records, attaches the summary fragment and checks the sums. It then writes one roam row to an
 * Excel workbook and reads it back with jxl.
 */
package com.huawei.acceptance.module.roam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.module.drivetest.bean.EndInfoBean;
import com.huawei.acceptance.module.drivetest.manager.LocalAddressManager;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoDao;
import com.huawei.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.acceptance.module.roam.roamnew.databean.RoamRecordInfo1;
import com.huawei.acceptance.module.roam.roamnew.excel.CreateRoamXLS;
import com.huawei.acceptance.module.roam.roamnew.fragment.RoamHistorySummaryFragment;
import com.huawei.acceptance.module.roam.ui.activity.RoamStartNoViewActivity;
import com.huawei.acceptance.modulewifitool.module.stabilitytest.StabilityTestTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;

/**
 * The older roam test: a walk without a floor plan (pings, a roam between two APs of one SSID, a
 * change of SSID that stops it), a stored test's summary and the roam Excel sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRoamTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    /**
     * Every AP built here shares one SSID, so any change of BSSID between them is a roam rather
     * than a change of network.
     */
    private static ScanResult ap(String bssid, int frequency, int level) {
        ScanResult result = new ScanResult();
        result.SSID = "lab";
        result.BSSID = bssid;
        result.frequency = frequency;
        result.level = level;
        return result;
    }

    @Test
    public void walkRecordsPingsAndARoamAndStopsOnAnotherNetwork() throws Exception {
        // The permission is granted under the name as written, before the walk activity is built.
        shadowOf(app).grantPermissions("com.huawei.opertion.permission");
        // Two APs of the same SSID, one on 2412 MHz and one on 5180 MHz.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
            ap("00:11:22:33:44:01", 2412, -50), ap("00:11:22:33:44:02", 5180, -45)));
        StabilityTestTest.connectWifi("lab", "00:11:22:33:44:01", -50, 144);
        // no mobile data: the walk reads the Wi-Fi connection
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
            ConnectivityManager.TYPE_MOBILE, null);
        // The ping settings travel as string extras under these keys.
        Intent start = new Intent(app, RoamStartNoViewActivity.class).putExtra("ping", "127.0.0.1")
            .putExtra("packagesize", "32").putExtra("pingspace", "200");
        ActivityController<RoamStartNoViewActivity> controller =
            Robolectric.buildActivity(RoamStartNoViewActivity.class, start).setup();
        // The walk starts on the first AP, as the BSSID field shows next.
        RoamStartNoViewActivity walk = controller.get();
        // The finally block tears the activity down even when an assertion fails, so background
        // work started by the walk ends with the test.
        try {
            assertEquals("00:11:22:33:44:01", ((TextView) walk.findViewById(R.id.roam_tv_bssid)).getText().toString());
            ListView rows = walk.findViewById(R.id.roam_record_list);

            // the same SSID on another AP is a roam: counted, listed and shown
            StabilityTestTest.connectWifi("lab", "00:11:22:33:44:02", -45, 300);
            // The broadcast makes the activity read the connection again; idle() delivers it on
            // the main looper.
            app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // One change of BSSID under the same SSID gives a roam count of 1.
            assertEquals("1", ((TextView) walk.findViewById(R.id.roam_count_tv)).getText().toString());
            assertEquals("00:11:22:33:44:02", ((TextView) walk.findViewById(R.id.roam_tv_bssid)).getText().toString());
            // The first list row describes the roam as the old BSSID, an arrow and the new BSSID.
            assertEquals("00:11:22:33:44:01 -> 00:11:22:33:44:02", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(android.R.id.text1)).getText().toString());
            // The latest dialog shows the BSSID from before the roam.
            assertEquals("00:11:22:33:44:01", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.before_roam_tv_mess)).getText().toString());

            // pings to this machine are listed as they answer
            for (int i = 0; i < 50 && rows.getAdapter().getCount() < 3; i++) {
                // The pings answer off the main thread, so each round sleeps in real time and then
                // idles the looper to deliver the results. The loop stops once three rows exist or
                // after 50 rounds, about 5 s.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(rows.getAdapter().getCount() >= 3);
            String ping = ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(android.R.id.text1))
                .getText().toString();
            // Row 2 is expected to be a ping row naming the target that was passed in the extras.
            assertTrue(ping, ping.contains("127.0.0.1"));

            // another network ends the walk
            StabilityTestTest.connectWifi("guest", "00:11:22:33:44:09", -60, 144);
            // Same handling as the roam step, but the SSID is now different.
            app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // The status button switches to the finished text once the SSID changes.
            assertEquals(walk.getString(R.string.acceptance_finish_test),
                ((TextView) walk.findViewById(R.id.check_status_btn)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void storedTestSummarizedAndRoamsWrittenToExcel() throws Exception {
        // The title is inserted first so its id exists for the records that point to it.
        HistoryRecordInfoTitle title = new HistoryRecordInfoTitle();
        title.setTime("2020.09.13 12:00:00");
        title.setTitle("walk");
        new HistoryRecordInfoTitleDao(app).insertInfo(title);
        HistoryRecordInfoDao infos = new HistoryRecordInfoDao(app);
        // Each entry holds the BSSID before, the BSSID after, the loss before and the loss during
        // the roam. The third entry has no BSSID after, which marks the AP the walk ended on.
        for (String[] roam : new String[][] {{"00:11:22:33:44:01", "00:11:22:33:44:02", "2", "1"},
            {"00:11:22:33:44:02", "00:11:22:33:44:03", "1", "3"}, {"00:11:22:33:44:03", "", "4", "4"}}) {
            HistoryRecordInfo info = new HistoryRecordInfo();
            info.setTitle(title);
            info.setBssid(roam[0]);
            info.setBssidAfter(roam[1]);
            info.setLossBefor(Long.parseLong(roam[2]));
            info.setLossDuring(Long.parseLong(roam[3]));
            info.setSsid("lab");
            info.setRouteBefor("1");
            info.setRouteAfter("36");
            info.setRssiBefor("-70");
            info.setRssiAfter("-50");
            info.setRoamcishu("1");
            info.setNetGenerationBefor("2.4G");
            info.setRoamDate("2020.09.13");
            info.setRoamTime("12:00:05");
            infos.insertInfo(info);
        }
        // The intent extra TitleId carries the stored title's id to the fragment through its host
        // activity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
            new Intent().putExtra("TitleId", title.getId())).setup().get();
        host.getSupportFragmentManager().beginTransaction()
            .add(android.R.id.content, new RoamHistorySummaryFragment()).commitNow();
        // two roams; the last record (the AP at the end) is left out of the sums: 3 + 4 lost
        assertEquals("2", ((TextView) host.findViewById(R.id.roam_count)).getText().toString());
        // In the first two records the loss before sums to 2 + 1 = 3 and the loss during to 1 + 3
        // = 4, which gives the 7 checked here.
        assertEquals("7", ((TextView) host.findViewById(R.id.roam_lost1)).getText().toString());
        assertEquals("4", ((TextView) host.findViewById(R.id.roam_lost2)).getText().toString());
        // The list still shows all three records, including the one left out of the sums.
        assertEquals(3, ((ListView) host.findViewById(R.id.roam_record_list)).getAdapter().getCount());

        // the roam screens look the address up before they export
        LocalAddressManager.getInstance().startLocal(app);
        // The order matters: createXLS opens the workbook, addSheetOneCell adds the row, and
        // closeBook writes it. The file is read only after closeBook has run.
        String dir = app.getFilesDir() + File.separator;
        CreateRoamXLS.createXLS(app, dir, "roam.xls");
        // This roam's channel after is "N/A" and its signal after is 0; the cells checked below
        // show how both are written.
        RoamRecordInfo1 roam = new RoamRecordInfo1();
        roam.setId(1);
        roam.setBssidBefor("00:11:22:33:44:01");
        roam.setRouteBefor("1");
        roam.setRadioBefor(-60);
        roam.setBssidAfter("00:11:22:33:44:02");
        roam.setRouteAfter("N/A");
        roam.setRadioAfter(0);
        roam.setRoamDate("2020.09.13 12:00:05");
        roam.setRoamPointTime("12:00:05");
        roam.setAddress("Test street 1");
        EndInfoBean phone = new EndInfoBean();
        phone.setType("phone");
        phone.setMac("02:00:00:00:00:01");
        roam.setEndInfo(phone);
        CreateRoamXLS.addSheetOneCell(roam);
        CreateRoamXLS.closeBook();
        // jxl's getCell takes the column first and the row second, so every cell below is in row 7
        // except the last one, which is in row 0.
        Sheet sheet = Workbook.getWorkbook(new File(dir + "roam.xls")).getSheet(0);
        assertEquals(app.getString(R.string.acceptance_roam_execel_test_result), sheet.getName());
        assertEquals("00:11:22:33:44:01", sheet.getCell(1, 7).getContents());
        // Channel "1" is written with a CH prefix.
        assertEquals("CH1", sheet.getCell(2, 7).getContents());
        assertEquals("-60", sheet.getCell(3, 7).getContents());
        // A 0 signal after is written as N/A.
        assertEquals("N/A", sheet.getCell(5, 7).getContents());
        // The "N/A" channel after stays N/A without the CH prefix.
        assertEquals("N/A", sheet.getCell(6, 7).getContents());
        // Cell (1, 0) holds only the part of the roam date before the space.
        assertEquals("2020.09.13", sheet.getCell(1, 0).getContents());
    }
}
