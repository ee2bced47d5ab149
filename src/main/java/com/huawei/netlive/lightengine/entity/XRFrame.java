/*
 * Wraps one camera frame of an XRSession. It holds the frame's timestamp and pose tracker, reads
 * the latest camera image and the native point cloud through the session, and builds texture
 * coordinates that crop a fixed 1440 by 1080 image to the screen's aspect ratio.
 * XRSession.updateFrame sets the timestamp, then calls initFrameData before syncFrameData. Callers
 * must call hasRotationChanged before transformDisplayUvCoords, because only hasRotationChanged
 * updates lastRotation.
 */
package com.huawei.netlive.lightengine.entity;

import android.media.Image;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import unnamed.CameraController;
import unnamed.PoseTracker;
import unnamed.XRPointCloud;

public class XRFrame {
    private final XRSession session;

    private long timestamp;

    /**
     * -1 matches no rotation that setDisplayGeometry accepts, so the first hasRotationChanged call
     * on a new frame returns true.
     */
    private int lastRotation = -1;

    /**
     * Copied from the session at construction, so a later setDisplayGeometry call affects only
     * frames created after it.
     */
    private int width;

    private int height;

    /**
     * Full-image quad; rotations other than 0 and 1 keep whatever value is stored here.
     */
    private float[] displayUvCoords = new float[]{0.f, 0.f, 1.f, 0.f, 0.f, 1.f, 1.f, 1.f};

    //点云
    private final XRPointCloud pointCloud;

    private PoseTracker frameData;

    public XRFrame(XRSession session) {
        this.session = session;
        this.width = session.getWidth();
        this.height = session.getHeight();
        this.pointCloud = new XRPointCloud();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Needs initFrameData first; it updates this frame's tracker with the other frame's timestamp.
     */
    public void syncFrameData(XRFrame lastFrame){
        PoseTracker frameData = this.getFrameData();
        long timestamp = lastFrame.getTimestamp();
        frameData.update(timestamp);
    }

    private void fillDisplayUvCoords(final FloatBuffer uvCoords, final FloatBuffer transformedUvCoors) {
        if (!uvCoords.isDirect() || !transformedUvCoors.isDirect()) {
            throw new IllegalArgumentException("transformDisplayUvCoords error.");
        }
        float imageWidth = 1440;
        float imageHeight = 1080;
        float screenAspectRatio = ((float)width) / (height);

        if (lastRotation == 0) {
            float factor = screenAspectRatio / (imageHeight / imageWidth);
            // 取不大于 1 的比例，按比例裁掉上下两边
            float round = (1.0f - (factor > 1 ? 1 / factor : factor)) / 2;
            displayUvCoords = new float[]{
                    0.0f, 1.0f - round,
                    1.0f, 1.0f - round,
                    0.0f, round,
                    1.0f, round
            };
        } else if (lastRotation == 1) {
            float factor = screenAspectRatio / (imageWidth / imageHeight);
            // Landscape 2340x1080: factor 2.167/1.333 = 1.625 > 1, so 1/1.625 = 0.615 is used and
            // round is again 0.192.
            float round = (1.0f - (factor > 1 ? 1 / factor : factor)) / 2;
            displayUvCoords = new  float[]{
                    0.0f, round,
                    0.0f, 1.0f - round,
                    1.0f, round,
                    1.0f, 1.0f - round};
        }

        // Writes 8 floats at the current position and then rewinds to 0, so the buffer needs room
        // for 8 floats.
        transformedUvCoors.put(displayUvCoords);
        ((Buffer) transformedUvCoors).position(0);
    }

    public Image getCameraImage() {
        CameraController engine = session.getEngine();
        return engine.getLatestImage();
    }

    /**
     * 获取环境点云
     */
    public XRPointCloud getPointCloud() {
        // Each call refills and returns the same XRPointCloud instance, so references returned
        // earlier also see the new data.
        FloatBuffer buffer = XRSession.nativeAcquirePointCloudCp();
        pointCloud.update(buffer);
        return pointCloud;
    }

    /**
     * 初始化帧数据
     */
    public void initFrameData(){
        this.frameData = new PoseTracker();
    }

    /**
     * 获取帧数据
     */
    public PoseTracker getFrameData(){
        return this.frameData;
    }

    public Image getPreviewImage() {
        CameraController engine = session.getEngine();
        return engine.getLatestImage();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasRotationChanged() {
        int displayRotation = session.getDisplayRotation();
        if (lastRotation == displayRotation) {
            return false;
        }
        lastRotation = displayRotation;
        return true;
    }

    public void transformDisplayUvCoords(FloatBuffer uvCoords, FloatBuffer transformedUvCoors){
        if (uvCoords == null || transformedUvCoors == null) {
            throw new IllegalArgumentException("input parameter is null pointer.");
        }
        fillDisplayUvCoords(uvCoords, transformedUvCoors);
    }
}
