/*
 * Opens a camera through the legacy android.hardware.Camera API and wraps it in an OpenCamera
 * together with its index, facing and orientation. A non-negative id opens exactly that camera,
 * and returns null if the id is out of range. A negative id searches for the first back-facing
 * camera and falls back to camera 0 if there is none. Null is also returned when the device
 * reports no cameras or Camera.open returns null.
 */
package com.huawei.operation.util.zxing.camera.open;

import android.annotation.SuppressLint;
import android.hardware.Camera;

public final class OpenCameraInterface
{
    /**
     * Any negative id passed to open, not only this value, starts the back-camera search.
     */
    public static final int NO_REQUESTED_CAMERA = -1;
    
    private OpenCameraInterface()
    {
    }
    
    /**
     * <打开一个Camera>
     * <打开指定的摄像头>
     * @param cameraId 摄像头ID，小于0时优先选择后置摄像头
     * @return OpenCamera，没有可用摄像头时为null
     */
    @SuppressLint("NewApi") public static OpenCamera open(int cameraId)
    {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0)
        {
            return null;
        }

        boolean explicitRequest = cameraId >= 0;
        Camera.CameraInfo selectedCameraInfo = new Camera.CameraInfo();
        int index;
        if (!explicitRequest)
        {
            for (index = 0; index < numCameras; index++)
            {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                CameraFacing reportedFacing = CameraFacing.values()[cameraInfo.facing];
                if (CameraFacing.BACK.equals(reportedFacing))
                {
                    selectedCameraInfo = cameraInfo;
                    break;
                }
            }
        }
        else
        {
            index = cameraId;
            selectedCameraInfo = new Camera.CameraInfo();
            if (index < numCameras)
            {
                Camera.getCameraInfo(index, selectedCameraInfo);
            }
        }

        // index reaches numCameras in two cases: an explicit id is too large, or the search loop
        // ran to the end without finding a back camera. For example, two front-only cameras leave
        // index at 2, so camera 0 is opened.
        if (index >= numCameras)
        {
            if (explicitRequest)
            {
                return null;
            }
            // 没有后置摄像头时退回到0号摄像头
            index = 0;
            selectedCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, selectedCameraInfo);
        }

        Camera camera = Camera.open(index);
        if (camera == null)
        {
            return null;
        }
        // Facing and orientation come from the CameraInfo of the index that was actually opened.
        // Orientation is the platform's clockwise rotation in degrees: 0, 90, 180 or 270.
        return new OpenCamera(index, camera, CameraFacing.values()[selectedCameraInfo.facing], selectedCameraInfo.orientation);
    }

}
