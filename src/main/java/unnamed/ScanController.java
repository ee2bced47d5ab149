package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Runs the camera for a scan screen and decodes its frames with zxing. Each decoded code goes to
 * the screen's onGetScanResult once; further frames are dropped until restartScan.
 */
@SuppressWarnings("deprecation")
public class ScanController {
    private static final int ZOOM_STEPS = 5;

    private final ScanRecordView view;

    private final MultiFormatReader reader = new MultiFormatReader();

    private Camera camera;

    private boolean light;

    private int zoomLevel;

    private boolean waiting = true;

    public ScanController(ScanRecordView view) {
        this.view = view;
    }

    public void init() {
        onCreate();
    }

    public void onCreate() {
        waiting = true;
    }

    public void onResume() {
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Each preview frame (NV21: its luminance plane comes first) is decoded.
            camera.setPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                        size.width, size.height, false));
            });
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    public void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void onNewIntent() {
        restartScan();
    }

    public void onDestroy() {
        onPause();
    }

    public void restartScan() {
        waiting = true;
    }

    /**
     * Codes are no longer delivered until restartScan.
     */
    public void pauseScan() {
        waiting = false;
    }

    private void decode(LuminanceSource source) {
        if (!waiting) {
            return;
        }
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            waiting = false;
            view.onGetScanResult(text);
        } catch (NotFoundException e) {
            // no code in this frame; the next one is tried
        } finally {
            reader.reset();
        }
    }

    public void toggleLight() {
        light = !light;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(light ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public void switchLight() {
        toggleLight();
    }

    public void zoom(boolean in) {
        if (in ? !canZoomIn() : !canZoomOut()) {
            return;
        }
        zoomLevel += in ? 1 : -1;
        if (camera != null && camera.getParameters().isZoomSupported()) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setZoom(parameters.getMaxZoom() * zoomLevel / ZOOM_STEPS);
            camera.setParameters(parameters);
        }
    }

    public boolean canZoomIn() {
        return zoomLevel < ZOOM_STEPS;
    }

    public boolean canZoomOut() {
        return zoomLevel > 0;
    }
}
