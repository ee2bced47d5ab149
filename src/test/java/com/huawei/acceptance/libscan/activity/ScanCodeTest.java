package com.huawei.acceptance.libscan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.FileUtils2;
import unnamed.RapidClickGuard;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsStore.getInstance(app).putString("TITLE_SETTING_FIRST", "Hall");
    }

    /** Opens the capture screen from the setting screen, SN scan and WAC template chosen. */
    private MipcaCaptureActivity openCapture() {
        ScanCodeSettingActivity setting = Robolectric.buildActivity(ScanCodeSettingActivity.class).setup().get();
        setting.findViewById(R.id.rb_tmplate_wac).performClick();
        setting.findViewById(R.id.ll_sn).performClick();
        setting.findViewById(R.id.wlan_start_code).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        return Robolectric.buildActivity(MipcaCaptureActivity.class, intent).setup().get();
    }

    /** Shows a QR code to the camera: one NV21 preview frame. */
    private static void show(MipcaCaptureActivity capture, String code) throws Exception {
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "scanController"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void twoScannedSnsLandInTheCsvReportAndItsHistory() throws Exception {
        MipcaCaptureActivity capture = openCapture();
        show(capture, "2102351AAA10K7000001");
        capture.findViewById(R.id.btn_scan_ignore).performClick();
        show(capture, "2102351AAA10K7000002");
        ReflectionHelpers.setStaticField(RapidClickGuard.class, "lastBlockTime", 0L);
        capture.findViewById(R.id.btn_scan_compelte).performClick();

        File[] reports = new File(FileUtils2.getExternalRootPath() + "/Operation/excel/").listFiles();
        assertEquals(1, reports.length);
        String csv = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("\n,\"Hall-1\",\"\",,\"2102351AAA10K7000001\""));
        assertTrue(csv, csv.contains("\n,\"Hall-2\",\"\",,\"2102351AAA10K7000002\""));

        ReportExcelHistoryActivity history = Robolectric.buildActivity(ReportExcelHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_ssid);
        assertEquals(reports[0].getName(),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_filename)).getText());
    }

    @Test
    public void codeThatIsNoSnIsRefused() throws Exception {
        MipcaCaptureActivity capture = openCapture();
        ReflectionHelpers.setField(ToastUtil2.getInstance(), "preTimeMs", 0L);
        show(capture, "HELLO-WORLD");
        assertEquals(app.getString(R.string.wlan_scan_tips_SN), ShadowToast.getTextOfLatestToast());
    }
}
