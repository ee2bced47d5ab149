/*
 * Covers the drive-test history against the real database and files. storeRun writes a title
 * through DriveTitleDao and one DriveInfo per ping through DriveInfoDao. The title screen lists,
 * opens and deletes those runs, and the detail screen charts one of them. The share screen lists
 * workbooks from DriveLineCharFragment.XLS_DIR and deletes them. CreateXLS keeps its workbook in
 * static state, so each createXLS here is closed with closeBook before the file is inspected.
 */
package com.huawei.acceptance.module.drivetest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.database.drive.DriveTitleDao;
import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.huawei.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.acceptance.module.drivetest.manager.CreateXLS;
import com.huawei.acceptance.modulewifitool.module.drivertest.fragment.DriveLineCharFragment;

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

import unnamed.DriveInfoDao;

/**
 * The older drive test's history: the stored runs, one run's chart, deleting runs, and the list of
 * the Excel files a run wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveHistoryTest {
    /**
     * Carries both annotations, so the same reset runs before and after every test.
     */
    @Before
    @After
    public void freshSingletons() throws Exception {
        Singletons.reset();
    }

    /**
     * The title is added before its samples because each sample links to it, and the caller later
     * compares its id with the id the list screen sends.
     */
    private static DriveInfoTitle storeRun(long time, double... pings) {
        DriveInfoTitle title = new DriveInfoTitle();
        title.setTime(time);
        title.setType(0);
        title.setSelectType1(0);
        title.setSelectType2(1);
        title.setSsid("lab");
        new DriveTitleDao(RuntimeEnvironment.getApplication()).add(title);
        DriveInfoDao infos = new DriveInfoDao(RuntimeEnvironment.getApplication());
        for (double ping : pings) {
            DriveInfo info = new DriveInfo();
            info.setTitle(title);
            info.setOther(ping);
            info.setShowFirst(-50);
            info.setShowSecond(100);
            info.setDate("12:00:00");
            infos.insert(info);
        }
        return title;
    }

    @Test
    public void runsListedOpenedAndDeleted() {
        // The two timestamps differ by 1_600_000_100_000 - 1_600_000_000_000 = 100000 ms. The
        // second run is therefore the newer one and is expected at position 0.
        storeRun(1_600_000_000_000L, 10, 20, 30);
        DriveInfoTitle second = storeRun(1_600_000_100_000L, 40);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DriveHistoryTitleActivity.class)
            .putExtra("ButtonStatus", 0);
        DriveHistoryTitleActivity history = Robolectric.buildActivity(DriveHistoryTitleActivity.class, open)
            .setup().get();
        ListView list = history.findViewById(R.id.lv_ssid);
        assertEquals(2, list.getAdapter().getCount());

        // the newest run is on top; a tap opens its chart
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        // The second run has a single sample, and the detail screen is expected to put exactly one
        // child into ll_add_view for it.
        assertEquals(second.getId(), detail.getIntExtra("TitleId", -1));
        DriveHistoryDetailActivity chart = Robolectric.buildActivity(DriveHistoryDetailActivity.class, detail)
            .setup().get();
        assertEquals(1, ((LinearLayout) chart.findViewById(R.id.ll_add_view)).getChildCount());

        // delete with nothing selected is refused
        history.findViewById(R.id.tv_refresh).performClick();
        // With no item picked, delete must show no confirm dialog, only the toast.
        history.findViewById(R.id.tv_delete).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(history.getString(R.string.acceptance_history_select_null_delete_toast),
            ShadowToast.getTextOfLatestToast());

        // the newest run selected and deleted
        shadowOf(list).performItemClick(0);
        history.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Drains the main looper so the list refresh posted after the delete runs before the
        // adapter count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // The adapter count alone could hide a list-only removal, so the database is checked too:
        // one title is left and the deleted id no longer resolves.
        assertEquals(1, new DriveTitleDao(history).queryAll().size());
        assertNull(new DriveTitleDao(history).queryById(second.getId()));
    }

    @Test
    public void excelFilesListedAndDeleted() throws Exception {
        // notes.txt is created next to the workbook so the expected count of 1 shows that only
        // workbooks are listed.
        String name = "DriveTest_12-00-00(20200913).xls";
        CreateXLS.createXLS(DriveLineCharFragment.XLS_DIR, name);
        CreateXLS.closeBook();
        File written = new File(DriveLineCharFragment.XLS_DIR, name);
        assertTrue(written.isFile());
        new File(DriveLineCharFragment.XLS_DIR, "notes.txt").createNewFile();

        DriveShareActivity share = Robolectric.buildActivity(DriveShareActivity.class).setup().get();
        ListView list = share.findViewById(R.id.lv_ssid);
        assertEquals(1, list.getAdapter().getCount());

        // more -> delete, select the file, delete and confirm
        share.findViewById(R.id.iv_first).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.add_delete).performClick();
        shadowOf(list).performItemClick(0);
        share.findViewById(R.id.tv_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(written.exists());
        assertEquals(share.getString(R.string.acceptance_history_delete_finish_toast),
            ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRunWhoseExcelFileCannotBeMadeGoesOnWithoutRows() throws Exception {
        // as on the app's first run, before any workbook was laid out
        Singletons.clear(CreateXLS.class, "wcfTable");
        // A plain file named taken is passed as the folder, so the workbook cannot be created
        // under it. The || fallbacks keep the setup valid when the folder or file is left over
        // from an earlier run.
        File notAFolder = new File(DriveLineCharFragment.XLS_DIR, "taken");
        assertTrue(notAFolder.getParentFile().mkdirs() || notAFolder.getParentFile().isDirectory());
        assertTrue(notAFolder.createNewFile() || notAFolder.isFile());
        CreateXLS.createXLS(notAFolder.getPath() + File.separator, "DriveTest_12-00-00(20200913).xls");

        // the first sample of the run, on a new access point
        ExcelDataBean row = new ExcelDataBean();
        row.setNumber(1);
        row.setTime("2020-09-13 12:00:01");
        // Neither addCell nor closeBook may throw when no workbook exists. The run carries on, and
        // taken stays an ordinary file.
        CreateXLS.addCell(row, true);
        CreateXLS.closeBook();
        assertTrue(notAFolder.isFile());
    }
}
