package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.Image;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The camera the XR engine tracks with: its preview goes to a texture, and the time stamp of each
 * preview frame is queued for the session.
 */
public class CameraController {
    private final ConcurrentLinkedQueue<Long> timestamps = new ConcurrentLinkedQueue<>();

    private Camera camera;

    private Runnable onClosed;

    public CameraController(Context context) {
    }

    public void setOnClosedCallback(Runnable callback) {
        this.onClosed = callback;
    }

    public void open() {
        camera = Camera.open();
    }

    public ConcurrentLinkedQueue<Long> getTimestampQueue() {
        return timestamps;
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        texture.setOnFrameAvailableListener(t -> timestamps.offer(t.getTimestamp()));
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            release();
        }
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void resume() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void pause() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * The old camera interface hands out no Image objects.
     */
    public Image getLatestImage() {
        return null;
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
