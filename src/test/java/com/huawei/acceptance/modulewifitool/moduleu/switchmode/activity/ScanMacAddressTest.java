/*
 * Tests that the MAC scan screen turns a scanned MAC address into its result and keeps scanning on
 * other codes. The helper takes the screen's camera by reflection and renders the code as a QR
 * matrix the size of the preview. It writes that matrix into an NV21 frame and hands the frame to
 * the preview callback through the camera shadow, as a live preview would.
 */
package com.huawei.acceptance.modulewifitool.moduleu.switchmode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanMacAddressTest {
    /** Shows a QR code to the camera: one NV21 preview frame. */
    private static void show(ScanMacAddressActivity screen, String code) throws Exception {
        // The field names "scanController" and "camera" are read by reflection, so renaming either
        // field breaks this helper without a compile error.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "scanController"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full-size luma plane followed by interleaved chroma at half that size; a
        // 640x480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A value of 128 leaves the chroma plane colourless. The luma bytes are overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255. BitMatrix.get takes the column
                // first.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void scannedMacGoesBackToTheModeSwitchAndOtherCodesKeepScanning() throws Exception {
        ScanMacAddressActivity screen = Robolectric.buildActivity(ScanMacAddressActivity.class).setup().get();
        show(screen, "2102351AAA10K7000001");
        // The first code is not a MAC, so the screen stays open.
        assertFalse(screen.isFinishing());

        show(screen, "00E0FC123456");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The twelve hex digits come back in pairs joined by dashes.
        assertEquals("00-E0-FC-12-34-56", shadowOf(screen).getResultIntent().getStringExtra("mac"));
    }
}
