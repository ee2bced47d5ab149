/*
 * Covers the AP calculator. The input screen is filled through its fields and through rows its
 * list adapters build. The plan is opened by building the detail activity from the intent that the
 * calculate button starts, and its rows are read back as "name xcount". Export writes a CSV into
 * AppConstants.xlsDir, which the tests count and read; the history screen opens it with a
 * spreadsheet-typed view intent. Before each test, external storage is pointed at the root above
 * that folder, and file provider roots are cleared around each test.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.ble.activity.BleMsgHistoryListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.AppConstants;
import unnamed.HistoryItem3;

@RunWith(RobolectricTestRunner.class)
public class APCalculatorTest {
    private APCalculatorActivity calculator;

    @Before
    public void openFromToolTile() {
        // AppConstants keeps the folders of the first test that loaded it: share from that storage
        String xls = AppConstants.xlsDir;
        // Cutting xlsDir at "/Android/data/" gives the storage root: a folder of
        // /x/Android/data/y/APCalculator/XLS makes /x the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(xls.substring(0, xls.indexOf("/Android/data/"))));
        calculator = Robolectric.buildActivity(APCalculatorActivity.class).setup().get();
    }

    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Runs both before and after each test, so provider roots recorded for one storage
        // directory are not reused by the next.
        Singletons.forgetFileProviderRoots();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Fills row's field through the list's adapter, as a shown row would. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row bound to that position; the
        // tests rely on the row's own listeners to carry what is typed into it back to the plan.
        return list.getAdapter().getView(position, null, list);
    }

    private APCalculatorDetailActivity calculate() {
        calculator.findViewById(R.id.txt_calculate).performClick();
        // Robolectric records the started activity instead of launching it, so the detail screen
        // is built here from that intent.
        Intent next = shadowOf(calculator).getNextStartedActivity();
        return Robolectric.buildActivity(APCalculatorDetailActivity.class, next).setup().get();
    }

    private static String rowText(ListView list, int position) {
        View row = row(list, position);
        // A row named R with 2 in its count field yields "R x2".
        return ((TextView) row.findViewById(R.id.txt_name)).getText() + " x"
                + ((EditText) row.findViewById(R.id.edt_num)).getText();
    }

    /** A carrier network: ten rooms, 20 wired terminals, one building of two floors, one core switch. */
    private void fillTenRoomsOnTwoFloors(String title) {
        type(calculator.getWindow().getDecorView(), R.id.edt_title, title);
        // Row 0 of the room list takes the room count for the first scene.
        type(row(calculator.findViewById(R.id.room_scene_listview), 0), R.id.edt_value, "10");
        type(calculator.getWindow().getDecorView(), R.id.edt_terminal, "20");
        type(calculator.getWindow().getDecorView(), R.id.edt_building, "1");
        type(calculator.getWindow().getDecorView(), R.id.edt_floor, "2");
        type(calculator.getWindow().getDecorView(), R.id.edt_core_switch, "1");
    }

    @Test
    public void carrierOfficeGivesApsSwitchesPlansAndCsv() throws Exception {
        fillTenRoomsOnTwoFloors("Office");
        // a branch router: switched on, its scale picked, two of them
        calculator.findViewById(R.id.tb_switch_ar).performClick();
        calculator.findViewById(R.id.btn_ar_scene).performClick();
        // The scale dialog is confirmed with its preselected choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        type(calculator.getWindow().getDecorView(), R.id.edt_ar_count, "2");
        APCalculatorDetailActivity detail = calculate();
        assertEquals("AR5510-L5T x2", rowText(detail.findViewById(R.id.ar_listview), 0));

        // experience plan: one ceiling AP per room; (10 APs + 20 wired) / 2 floors / 24 ports
        ListView aps = detail.findViewById(R.id.ap_list_view);
        assertEquals("AirEngine5761-21 x10", rowText(aps, 0));
        ListView switches = detail.findViewById(R.id.switch_listview);
        // 30 ports over 2 floors is 15 a floor, which fits one 24-port switch, so two floors give
        // x2.
        assertEquals("S5335-L24P4XE-A-V2 x2", rowText(switches, 0));
        // Row 4 is the core switch: one, as typed in edt_core_switch.
        assertEquals("S9300X-04 x1", rowText(switches, 4));
        // The price goes only into the first AP row of the experience plan.
        type(row(aps, 0), R.id.edt_price, "100");

        // economy plan: one AP per two rooms
        TabLayout tabs = detail.findViewById(R.id.tab_layout_first_title);
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertEquals("AirEngine5761-11 x5", rowText(aps, 0));
        assertEquals("S3510-L16P2SR-A x2", rowText(switches, 0));

        // Files already present are counted first, since earlier tests export into the same
        // folder; a missing folder lists as null, so one file is then expected.
        File[] before = new File(AppConstants.xlsDir).listFiles();
        detail.findViewById(R.id.txt_export).performClick();
        File[] files = new File(AppConstants.xlsDir).listFiles((dir, name) -> name.startsWith("Office_"));
        assertEquals(before == null ? 1 : before.length + 1, files.length);
        String csv = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // The row carries the count and unit price, and the total is 10 x 100 = 1000.0; the
        // economy rows show 0.0 because no price was typed on that tab.
        assertTrue(csv, csv.contains(",AirEngine5761-21,10,100.0\n"));
        assertTrue(csv, csv.contains(",,Total price,1000.0\n"));
        assertTrue(csv, csv.contains("Economy edition\n"));
        assertTrue(csv, csv.contains(",AirEngine5761-11,5,0.0\n"));
    }

    @Test
    public void firewallWithoutRouterKeepsItsModel() {
        fillTenRoomsOnTwoFloors("Office");
        calculator.findViewById(R.id.switch_fw).performClick();
        calculator.findViewById(R.id.btn_fw_50g).performClick();
        type(calculator.getWindow().getDecorView(), R.id.edt_fw_count, "1");
        assertEquals("Eudemon1000E-F55 x1", rowText(calculate().findViewById(R.id.fw_listview), 0));
    }

    @Test
    public void enterpriseOpenSpaceSizesApsAndAcs() {
        calculator.findViewById(R.id.btn_ebg).performClick();
        type(calculator.getWindow().getDecorView(), R.id.edt_title, "Hall");
        TabLayout scenes = calculator.findViewById(R.id.tab_layout);
        // The second scene tab is chosen by clicking its custom view.
        scenes.getTabAt(1).getCustomView().performClick();
        ListView rooms = calculator.findViewById(R.id.room_scene_listview);
        type(row(rooms, 0), R.id.edt_value, "4");
        type(row(rooms, 1), R.id.edt_value, "700");
        type(calculator.getWindow().getDecorView(), R.id.edt_ac_terminal_count, "1000");
        APCalculatorDetailActivity detail = calculate();

        // high-end ceiling APs per room, one per 300 m2 of open space; ACs by 256 terminals each
        ListView aps = detail.findViewById(R.id.ap_list_view);
        // Worked numbers: 4 rooms give 4 APs, 700 m2 at 300 m2 each rounds up to 3 APs, and 1000
        // terminals at 256 per AC rounds up to 4 ACs.
        assertEquals("AirEngine6761-21 x4", rowText(aps, 0));
        assertEquals("AirEngine6761-21 x3", rowText(aps, 1));
        assertEquals("AirEngine 9700-M1 x4", rowText(detail.findViewById(R.id.ac_listview), 0));
        // This plan shows no switch section and two plan tabs, against four in the carrier case.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_switch).getVisibility());
        assertEquals(2, ((TabLayout) detail.findViewById(R.id.tab_layout_first_title)).getTabCount());
    }

    @Test
    public void emptySwitchFieldIsRefused() {
        type(calculator.getWindow().getDecorView(), R.id.edt_title, "Office");
        type(row(calculator.findViewById(R.id.room_scene_listview), 0), R.id.edt_value, "10");
        // Only the title and rooms are filled, so the empty switch fields make calculate show a
        // toast and start no activity.
        calculator.findViewById(R.id.txt_calculate).performClick();
        assertEquals(calculator.getString(R.string.switch_plan_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(calculator).getNextStartedActivity());
    }

    @Test
    public void otherTypesComeFromTheCatalogAndSearchAllCategories() {
        OtherAPTypeActivity types = Robolectric.buildActivity(OtherAPTypeActivity.class).setup().get();
        RecyclerView list = types.findViewById(R.id.recycleview);
        // the first indoor group of the catalog
        assertEquals(1, list.getAdapter().getItemCount());
        type(types.getWindow().getDecorView(), R.id.edt_search, "5761r");
        // The search "5761r" matches two entries across all categories, more than the single group
        // shown before searching.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void exportedCsvOpensFromTheHistory() {
        fillTenRoomsOnTwoFloors("Lab");
        calculate().findViewById(R.id.txt_export).performClick();

        calculator.findViewById(R.id.iv_second).performClick();
        BleMsgHistoryListActivity history = Robolectric.buildActivity(BleMsgHistoryListActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup().get();
        ListView files = history.findViewById(R.id.list_ble);
        int lab = 0;
        // Stops at the first history entry whose file name starts with "Lab_"; the export above
        // makes one exist.
        while (!((HistoryItem3) files.getAdapter().getItem(lab)).getFileName().startsWith("Lab_")) {
            lab++;
        }
        // Tapping that row starts a view intent with the spreadsheet MIME type, whose data path
        // ends in the folder and the exported file's name.
        files.performItemClick(null, lab, lab);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals("application/vnd.ms-excel", open.getType());
        File csv = new File(AppConstants.xlsDir).listFiles((dir, name) -> name.startsWith("Lab_"))[0];
        assertTrue(open.getData().toString(), open.getData().getPath().endsWith("/APCalculator/XLS/" + csv.getName()));
        // the other cases count the folder's files
        assertTrue(csv.delete());
    }
}
