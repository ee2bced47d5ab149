/*
 * Tracks whether the display geometry needs to be pushed to an AR session. start and stop register
 * and unregister this object as a display listener. Any display change or a new viewport sets the
 * changed flag. The caller checks needsUpdate and, when it is true, calls updateSession, which
 * sends the current rotation and viewport size and clears the flag.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Surface;
import android.view.WindowManager;

import com.huawei.hms.scene.math.Vector4;

/**
 * Follows the display's rotation and the view's size, and hands them to the AR session when they
 * change.
 */
public class DisplayRotationManager implements DisplayManager.DisplayListener {
    private final Context context;

    /**
     * Starts as true so that the first valid viewport is sent.
     */
    private boolean changed = true;

    private int width;

    private int height;

    public DisplayRotationManager(Context context) {
        this.context = context;
    }

    public void start() {
        DisplayManager manager = context.getSystemService(DisplayManager.class);
        if (manager != null) {
            manager.registerDisplayListener(this, null);
        }
    }

    public void stop() {
        DisplayManager manager = context.getSystemService(DisplayManager.class);
        if (manager != null) {
            manager.unregisterDisplayListener(this);
        }
    }

    public void setViewport(int width, int height) {
        this.width = width;
        this.height = height;
        changed = true;
    }

    public boolean needsUpdate() {
        // A zero width or height means setViewport has not yet set a size, so no update is
        // reported even when a change is pending.
        return changed && width > 0 && height > 0;
    }

    public void updateSession(ArSession session) {
        session.setDisplayGeometry(getRotation(), width, height);
        changed = false;
    }

    /**
     * The camera image's texture transform for the current rotation.
     */
    public Vector4 getBackgroundTransform() {
        // Each rotation selects a fixed four-value transform; ROTATION_0 and any other value take
        // the default branch.
        switch (getRotation()) {
            case Surface.ROTATION_90:
                return new Vector4(1.0f, 0.0f, 0.0f, 1.0f);
            case Surface.ROTATION_180:
                return new Vector4(0.0f, -1.0f, 1.0f, 0.0f);
            case Surface.ROTATION_270:
                return new Vector4(-1.0f, 0.0f, 0.0f, -1.0f);
            default:
                return new Vector4(0.0f, 1.0f, -1.0f, 0.0f);
        }
    }

    private int getRotation() {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        // Without a window manager, the display is treated as unrotated.
        return windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // A change to any display marks an update; displayId is not checked.
        changed = true;
    }
}
