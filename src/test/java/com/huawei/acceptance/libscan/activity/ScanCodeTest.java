/*
 * Drives the scan-code flow. The setting screen sets a name template and scan type, the capture
 * screen receives built camera preview frames that carry QR codes, and completing the scan writes
 * a CSV report to Operation/excel, which the history screen lists and opens. setUp grants camera
 * and storage permissions, stores a title setting and empties the report directory, so each test
 * finds only its own report. RapidClickGuard's lastBlockTime and ToastUtil2's preTimeMs are zeroed
 * through reflection before the clicks and toasts under test. The last three tests call the
 * exporter directly, to check what a second export to the same file does and what opening a listed
 * report starts.
 */
package com.huawei.acceptance.libscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.acceptance.libscan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.FileUtils2;
import unnamed.RapidClickGuard;
import unnamed.ScanResult2;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.WlanScanExporter;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsStore.getInstance(app).putString("TITLE_SETTING_FORTH", "1");
        // listFiles returns null when the directory does not exist yet, so an empty array is used
        // instead.
        File[] old = new File(FileUtils2.getExternalRootPath() + "/Operation/excel/").listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
    }

    /** Opens the capture screen from the setting screen, WAC template and the given scan type. */
    private MipcaCaptureActivity openCapture(int scanTypeRow) {
        // The controller is kept so the setting screen can be paused and resumed after the title
        // screen, as when returning from it.
        ActivityController<ScanCodeSettingActivity> controller = Robolectric.buildActivity(ScanCodeSettingActivity.class).setup();
        ScanCodeSettingActivity setting = controller.get();
        // The name template: "Hall", then "F2", then the device number.
        setting.findViewById(R.id.rl_ap_name).performClick();
        // The title screen is built from the intent the setting screen started; only the first two
        // name parts are filled.
        ScanTitleSettingActivity title = Robolectric.buildActivity(ScanTitleSettingActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ((EditText) title.findViewById(R.id.et_first)).setText("Hall");
        ((EditText) title.findViewById(R.id.et_second)).setText("F2");
        // Clicking the title bar's tv_title confirms the typed parts.
        title.findViewById(com.huawei.libcommon.R.id.tv_title).performClick();
        controller.pause().resume();
        // WAC template first, then the scan type row passed in (ll_sn, ll_sn_mac or ll_mac), then
        // start; the intent it starts builds the capture screen.
        setting.findViewById(R.id.rb_tmplate_wac).performClick();
        setting.findViewById(scanTypeRow).performClick();
        setting.findViewById(R.id.wlan_start_code).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        return Robolectric.buildActivity(MipcaCaptureActivity.class, intent).setup().get();
    }

    /** Shows a QR code to the camera: one NV21 preview frame. */
    private static String report() throws Exception {
        // Returns the single file in the report directory as UTF-8 text, and fails if there are
        // zero or several files.
        File[] reports = new File(FileUtils2.getExternalRootPath() + "/Operation/excel/").listFiles();
        assertEquals(1, reports.length);
        return new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
    }

    private static void show(MipcaCaptureActivity capture, String code) throws Exception {
        // Reads the private camera through scanController to get its preview size, so the code
        // fills the whole frame.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "scanController"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds width × height luma bytes followed by half as many chroma bytes; for example
        // 640 × 480 gives 460800. Filling with 128 makes the chroma neutral.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luma plane is written, row by row: 0 (black) for a set module, 255
                // (white) otherwise.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback set on this camera, as a real preview would.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void twoScannedSnsLandInTheCsvReportAndItsHistory() throws Exception {
        MipcaCaptureActivity capture = openCapture(R.id.ll_sn);
        // With template Hall and F2, the recorded codes become Hall-F2-1 and Hall-F2-2, the number
        // counting up for each device.
        show(capture, "2102351AAA10K7000001");
        capture.findViewById(R.id.btn_scan_ignore).performClick();
        show(capture, "2102351AAA10K7000002");
        ReflectionHelpers.setStaticField(RapidClickGuard.class, "lastBlockTime", 0L);
        capture.findViewById(R.id.btn_scan_compelte).performClick();

        File[] reports = new File(FileUtils2.getExternalRootPath() + "/Operation/excel/").listFiles();
        assertEquals(1, reports.length);
        String csv = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        // Each row has an empty first field, the quoted AP name, an empty quoted field, an empty
        // unquoted MAC field and then the quoted SN.
        assertTrue(csv, csv.contains("\n,\"Hall-F2-1\",\"\",,\"2102351AAA10K7000001\""));
        assertTrue(csv, csv.contains("\n,\"Hall-F2-2\",\"\",,\"2102351AAA10K7000002\""));

        // A freshly built history screen reads the same directory; row 0 must show the report's
        // file name.
        ReportExcelHistoryActivity history = Robolectric.buildActivity(ReportExcelHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_ssid);
        assertEquals(reports[0].getName(),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_filename)).getText());
    }

    @Test
    public void codeThatIsNoSnIsRefused() throws Exception {
        MipcaCaptureActivity capture = openCapture(R.id.ll_sn);
        // Zeroed before the scan, so the refusal toast is the latest one shown.
        ReflectionHelpers.setField(ToastUtil2.getInstance(), "preTimeMs", 0L);
        show(capture, "HELLO-WORLD");
        // A code not shaped like an SN gets the SN hint toast, not a recorded row.
        assertEquals(app.getString(R.string.wlan_scan_tips_SN), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordedSnIsStillADuplicateAfterTheScreenResumes() throws Exception {
        MipcaCaptureActivity capture = openCapture(R.id.ll_sn);
        show(capture, "2102351AAA10K7000001");
        capture.findViewById(R.id.btn_scan_ignore).performClick();
        // back from the number page
        capture.onPause();
        capture.onResume();
        ReflectionHelpers.setField(ToastUtil2.getInstance(), "preTimeMs", 0L);
        show(capture, "2102351AAA10K7000001");
        assertEquals(app.getString(R.string.wlan_duplicate_SN), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceWhoseMacWasScannedTwiceByMistakeIsRecordedWhenScannedAgain() throws Exception {
        // In SN-and-MAC mode each device is scanned as SN then MAC; a wrong MAC sends the flow
        // back to asking for the SN.
        MipcaCaptureActivity capture = openCapture(R.id.ll_sn_mac);
        show(capture, "2102351AAA10K7000001");
        show(capture, "00E0FC123456");
        capture.findViewById(R.id.btn_scan_ignore).performClick();
        show(capture, "2102351AAA10K7000002");
        // the first device's MAC by mistake: refused, and the SN is asked for again
        show(capture, "00E0FC123456");
        show(capture, "2102351AAA10K7000002");
        show(capture, "00E0FC123457");
        ReflectionHelpers.setStaticField(RapidClickGuard.class, "lastBlockTime", 0L);
        capture.findViewById(R.id.btn_scan_compelte).performClick();
        // The MAC appears in the report in upper-case groups of four joined by dashes.
        assertTrue(report(), report().contains("\n,\"Hall-F2-2\",\"\",\"00E0-FC12-3457\",\"2102351AAA10K7000002\""));
    }

    @Test
    public void typedMacIsCheckedAndLandsInTheReportInDashedForm() throws Exception {
        MipcaCaptureActivity capture = openCapture(R.id.ll_mac);
        // In MAC mode, scan_button opens a dialog for typing the MAC by hand.
        capture.findViewById(R.id.scan_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText macInput = dialog.findViewById(R.id.et_pn);
        // Eleven hex digits are refused: the dialog stays open and the wrong-MAC toast shows.
        macInput.setText("00E0FC12345");
        ReflectionHelpers.setStaticField(RapidClickGuard.class, "lastBlockTime", 0L);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.wlan_scan_device_mac_wrong_new), ShadowToast.getTextOfLatestToast());

        // Twelve lower-case digits are accepted and reported as 00E0-FC12-3456.
        macInput.setText("00e0fc123456");
        ReflectionHelpers.setStaticField(RapidClickGuard.class, "lastBlockTime", 0L);
        dialog.findViewById(R.id.btn_ok).performClick();
        ReflectionHelpers.setStaticField(RapidClickGuard.class, "lastBlockTime", 0L);
        capture.findViewById(R.id.btn_scan_compelte).performClick();
        // In MAC mode the SN field is left unquoted and empty, and the MAC takes the fourth field.
        assertTrue(report(), report().contains("\n,\"Hall-F2-1\",,\"00E0-FC12-3456\","));
    }

    @Test
    public void addingToAReportKeepsItsRowsUnderOneHeader() throws Exception {
        String path = FileUtils2.getExternalRootPath() + "/Operation/excel/report_WAC.csv";
        ScanResult2 first = new ScanResult2();
        first.setApName("Hall-F2-1");
        first.setDeviceSn("2102351AAA10K7000001");
        // Both exports write to the same path. The header row holding "AP ID" must appear once,
        // with the two records below it in export order.
        WlanScanExporter.getInstance().export(app, Arrays.asList(first), path, "WAC");
        ScanResult2 second = new ScanResult2();
        second.setApName("Hall-F2-2");
        second.setDeviceSn("2102351AAA10K7000002");
        WlanScanExporter.getInstance().export(app, Arrays.asList(second), path, "WAC");

        String[] rows = report().split("\n");
        // Splitting on the quoted header text and subtracting 1 counts how often it occurs: one
        // occurrence gives two parts.
        assertEquals(1, report().split("\"AP ID\"").length - 1);
        assertTrue(rows[1], rows[1].contains(",\"Hall-F2-1\",") && rows[1].contains("\"2102351AAA10K7000001\""));
        assertTrue(rows[2], rows[2].startsWith(",\"Hall-F2-2\",") && rows[2].contains("\"2102351AAA10K7000002\""));
        // The first data row ends with a quoted "1." joined to the localized MAC-or-ID text.
        assertTrue(rows[1], rows[1].endsWith("\"1." + app.getString(R.string.wlan_scan_mac_or_id) + "\""));
    }

    @Test
    public void anApNameWithACommaKeepsItsColumnsWhenTheReportGrows() throws Exception {
        String path = FileUtils2.getExternalRootPath() + "/Operation/excel/report_WAC.csv";
        ScanResult2 first = new ScanResult2();
        first.setApName("Hall, F2-1");
        first.setDeviceSn("2102351AAA10K7000001");
        WlanScanExporter.getInstance().export(app, Arrays.asList(first), path, "WAC");
        ScanResult2 second = new ScanResult2();
        second.setApName("Hall, F2-2");
        second.setDeviceSn("2102351AAA10K7000002");
        WlanScanExporter.getInstance().export(app, Arrays.asList(second), path, "WAC");

        String[] rows = report().split("\n");
        // The quoted name keeps its comma inside a single field after the second export, so the SN
        // stays in the fifth field.
        assertTrue(rows[1], rows[1].startsWith("\"\",\"Hall, F2-1\",\"\",\"\",\"2102351AAA10K7000001\","));
    }

    @Test
    public void aReportInTheHistoryOpensInASpreadsheetApp() throws Exception {
        ScanResult2 row = new ScanResult2();
        row.setApName("Hall-F2-1");
        row.setDeviceSn("2102351AAA10K7000001");
        WlanScanExporter.getInstance().export(app, Arrays.asList(row),
                FileUtils2.getExternalRootPath() + "/Operation/excel/report_WAC.csv", "WAC");
        ReportExcelHistoryActivity history = Robolectric.buildActivity(ReportExcelHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_ssid);
        // Clicking row 0 starts an intent to view the report.
        list.performItemClick(null, 0, 0);

        // the viewer, another app, is let read the report through the app's file provider
        Intent view = shadowOf(history).getNextStartedActivity();
        // The URI's last segment is the file name. read() returns -1 only at end of stream, so >=
        // 0 shows the resolver opened the file and found at least one byte.
        assertEquals("report_WAC.csv", view.getData().getLastPathSegment());
        assertTrue(view.getData().toString(), (view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0
                && app.getContentResolver().openInputStream(view.getData()).read() >= 0);
    }
}
