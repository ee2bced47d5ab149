/*
 * Stand-in for the HUAWEI AR Engine frame (com.huawei.hiar): the camera of one update, no image,
 * point cloud or light estimate.
 */
package com.huawei.hiar;

import android.media.Image;

import com.huawei.hiar.exceptions.ARNotYetAvailableException;

import java.nio.FloatBuffer;

public class ARFrame {
    private final long timestamp;

    private final ARCamera camera;

    ARFrame(long timestamp, ARCamera camera) {
        this.timestamp = timestamp;
        this.camera = camera;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ARCamera getCamera() {
        return camera;
    }

    public Image acquireCameraImage() {
        throw new ARNotYetAvailableException();
    }

    public Image acquirePreviewImage() {
        throw new ARNotYetAvailableException();
    }

    public ARPointCloud acquirePointCloud() {
        return null;
    }

    public ARLightEstimate getLightEstimate() {
        return null;
    }

    public boolean hasDisplayGeometryChanged() {
        return false;
    }

    /**
     * Copies coordinates unchanged and rewinds outCoords, where AR Engine maps them to the
     * display's rotation and size.
     */
    public void transformDisplayUvCoords(FloatBuffer uvCoords, FloatBuffer outCoords) {
        outCoords.put(uvCoords.duplicate());
        outCoords.position(0);
    }
}
