package com.huawei.operation.util.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.huawei.operation.util.zxing.camera.open.OpenCamera;
import com.huawei.operation.util.zxing.camera.open.OpenCameraInterface;

import java.io.IOException;

/**
 * The back camera of a scan: opened on a preview surface, previewing, and handing one preview
 * frame at a time to the decoder (message what, with the frame's width and height as arg1 and
 * arg2 and its YUV bytes as obj).
 */
public final class CameraManager {
    private Camera camera;

    private boolean previewing;

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            OpenCamera opened = OpenCameraInterface.open(OpenCameraInterface.NO_REQUESTED_CAMERA);
            if (opened == null) {
                throw new IOException("no camera");
            }
            camera = opened.getCamera();
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing && handler != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera frameCamera) {
                    Camera.Size size = frameCamera.getParameters().getPreviewSize();
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }
}
