/*
 * Stand-in for the HUAWEI AR Engine session (com.huawei.hiar), which needs the device's AR
 * service and camera. It draws nothing: each update hands back a frame whose camera has the
 * pose and tracking state last set through setCameraPose, as a test or a replay sets them.
 */
package com.huawei.hiar;

import android.content.Context;

public class ARSession {
    private static volatile ARPose cameraPose;

    private static volatile ARTrackable.TrackingState trackingState = ARTrackable.TrackingState.PAUSED;

    private long timestamp;

    public ARSession(Context context) {
    }

    /**
     * Sets the camera pose the next frames report; a null pose reports tracking as paused.
     */
    public static void setCameraPose(ARPose pose) {
        cameraPose = pose;
        trackingState = pose == null ? ARTrackable.TrackingState.PAUSED : ARTrackable.TrackingState.TRACKING;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void setCameraTextureName(int textureId) {
    }

    public void setDisplayGeometry(int rotation, int width, int height) {
    }

    public ARFrame update() {
        return new ARFrame(++timestamp, new ARCamera(cameraPose, trackingState));
    }
}
