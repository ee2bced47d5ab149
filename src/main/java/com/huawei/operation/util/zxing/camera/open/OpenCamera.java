package com.huawei.operation.util.zxing.camera.open;

import android.hardware.Camera;

/**
 * A camera that OpenCameraInterface opened: its index, the camera, which way it faces and how its
 * picture is turned.
 */
public final class OpenCamera {
    private final int index;

    private final Camera camera;

    private final CameraFacing facing;

    private final int orientation;

    public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
        this.index = index;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }
}
