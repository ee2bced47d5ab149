package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands a single preview frame, together with the camera resolution, to the registered handler.
 */
final class CameraPreviewCallback implements Camera.PreviewCallback {

    private final CameraConfig cameraConfig;
    private Handler handler;
    private int messageId;

    CameraPreviewCallback(CameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
    }

    /**
     * Sets the calling handler and message messageId.
     * <p>
     * 设置回调处理程序和消息messageId
     *
     * @param handler   the handler to send the message to
     * @param messageId the messageId to send with the message
     */
    void setCallbackHandler(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraConfig.getCameraResolution();
        // The handler is read once into a local, so the check and the send use the same reference.
        Handler handlerLocal = handler;
        if (cameraResolution == null || handlerLocal == null) {
            FileLogger.getInstance().log("debug", "Got preview callback, but no handler or resolution available");
        } else {
            handlerLocal.obtainMessage(messageId, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            // Clearing the handler means each setCallbackHandler delivers at most one frame. Later
            // frames only log until a handler is set again.
            handler = null;
        }
    }

}
