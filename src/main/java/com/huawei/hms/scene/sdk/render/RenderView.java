/*
 * Shows a scene on a SurfaceView. Construction takes a scene from the RenderBackend singleton and
 * registers a surface callback. That callback creates a renderer when the surface appears and
 * releases it when the surface goes away. onDraw renders a frame only while the surface is ready,
 * the view is resumed and it is not destroyed; it calls invalidate every time, so drawing repeats
 * continuously. Background colors are kept as a normalized Vector4 so a renderer created later
 * still gets them. Touch events are offered to every registered listener. Each lifecycle step is
 * timed and reported to ModuleRegistry.
 */
package com.huawei.hms.scene.sdk.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.error.exception.ResourceException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.common.base.utils.file.FileUtils;
import com.huawei.hms.scene.common.base.utils.lang.Optional;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.sdk.render.model.HitTestResult;
import com.huawei.hms.scene.sdk.render.model.Time;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Displays an embedded scene on the activity.
 */
public class RenderView extends SurfaceView {

    /**
     * Listener to track user's touch events
     */
    public interface OnTouchEventListener {

        /**
         * The callback to be invoked when a touch event is dispatched to the sub-nodes of the view
         *
         * @param event the motion event
         * @return {@code true} if this event has been consumed
         */
        boolean onTouchEvent(MotionEvent event);

    }

    private static final Logger logger = Logger.withTag("RenderFoundation");

    /**
     * Listeners are called in the order they were added, and clearing this list in onDestroy drops
     * all of them.
     */
    private final List<OnTouchEventListener> touchListeners = new LinkedList<>();

    /**
     * Null until the surface is created, and null again after the surface is destroyed; methods
     * that forward to it must check for null first.
     */
    private Renderer renderer;

    private RenderBackend sceneManager;

    private Scene scene;

    /**
     * Reset in onResume, so the first frame delta after a pause does not include the time spent
     * paused.
     */
    private Time lastFrameTime = new Time(java.lang.System.nanoTime());

    private Time frameDelta = Time.ZERO;

    private boolean surfaceReady = false;

    /**
     * Starts false, so nothing renders until resume() is called, even when the surface is ready.
     */
    private boolean resumed = false;

    private boolean destroyed = false;

    /**
     * Null means no color override; otherwise it holds RGBA channels in the 0..1 range, applied to
     * each renderer when it is created.
     */
    private Vector4 backgroundColor;

    /**
     * Constructor
     *
     * @param context the context
     */
    public RenderView(Context context) {
        super(context);
        initialize();
    }

    /**
     * Constructor
     *
     * @param context the context
     * @param attrs the attributes
     */
    public RenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        final long startTimeMillis = java.lang.System.currentTimeMillis();
        logger.info("RenderView#onCreate");
        this.sceneManager = RenderBackend.getInstance();
        this.scene = sceneManager.createScene();

        setWillNotDraw(false);
        // The callback holds only a weak reference to this view, so registering it does not keep
        // the view reachable.
        getHolder().addCallback(new SurfaceCallback(this));
        final long endTimeMillis = java.lang.System.currentTimeMillis();
        ModuleRegistry.getInstance().reportApiEvent("RenderView#onCreate", 0, startTimeMillis, endTimeMillis);
    }

    /**
     * Add OnTouchEventListener
     *
     * @param onTouchEventListener the listener
     */
    public void addOnTouchEventListener(OnTouchEventListener onTouchEventListener) {
        Assertion.assertNotNull(onTouchEventListener, new ParamsException(500001,
            "onTouchEventListener can not be null"));
        this.touchListeners.add(onTouchEventListener);
    }

    /**
     * Destroys the view
     */
    public void destroy() {
        onDestroy();
    }

    /**
     * Gets the current scene
     *
     * @return the current scene
     */
    public Scene getScene() {
        // Once destroy() has run, the scene field still refers to the destroyed scene, but callers
        // get null.
        return destroyed ? null : scene;
    }

    /**
     * Runs a hit test with a specific device coordinate system
     *
     * @param x the x-axis coordinate in the device coordinate system
     * @param y the y-axis coordinate in the device coordinate system
     * @return the node that is hit
     */
    public HitTestResult hitTest(float x, float y) {
        // Coordinates are truncated toward zero before the call, so (12.7, 40.2) is tested as (12,
        // 40). This needs a renderer, which exists only between surface creation and destruction.
        return new HitTestResult(renderer.hitTest((long) x, (long) y, scene));
    }

    /**
     * Hook run at the start of each frame. Returning false skips onDrawFrame and onEndFrame for
     * that frame, but invalidate still schedules the next one.
     */
    protected boolean onBeginFrame() {
        return true;
    }

    /**
     * The flag is set first, so getScene already returns null. The scene is then destroyed,
     * whether or not a surface was created.
     */
    protected void onDestroy() {
        this.destroyed = true;
        touchListeners.clear();
        final long startTimeMillis = java.lang.System.currentTimeMillis();
        logger.info("RenderView#onDestroy");
        // Only the scene is released here; the renderer is released through the surface callback.
        if (this.sceneManager != null && this.scene != null) {
            this.sceneManager.destroyScene(this.scene);
        }

        // ApiMetrics Report
        final long endTimeMillis = java.lang.System.currentTimeMillis();
        ModuleRegistry.getInstance().reportApiEvent("RenderView#onDestroy", 0, startTimeMillis, endTimeMillis);
        try {
            // A RemoteException while flushing the metrics reporter is ignored, so destroy always
            // completes.
            ModuleRegistry.apiMetrics.reporter.report();
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All three conditions must hold before a frame is drawn; in every case invalidate is
        // called so onDraw keeps being scheduled.
        if (surfaceReady && resumed && !destroyed) {
            // update the scene
            if (onBeginFrame()) {
                // render the frame
                onDrawFrame();
                // end the frame
                onEndFrame();
            }
            // request the next frame
            invalidate();
        } else {
            invalidate();
        }
    }

    protected void onDrawFrame() {
        this.renderer.drawFrame(scene);
    }

    protected void onEndFrame() {
        // Measures the time since the last frame. For example, a last time of 1,000,000,000 ns and
        // a current time of 1,016,000,000 ns give 16,000,000 ns (16 ms), which is passed to the
        // scene.
        Time now = new Time(java.lang.System.nanoTime());
        this.frameDelta = new Time(now.getTimeNanos() - this.lastFrameTime.getTimeNanos());
        this.lastFrameTime = now;
        this.scene.notifyUpdate(this.frameDelta);
    }

    protected void onPause() {
        final long startTimeMillis = java.lang.System.currentTimeMillis();
        logger.info("RenderView#onPause");
        this.resumed = false;
        final long endTimeMillis = java.lang.System.currentTimeMillis();
        ModuleRegistry.getInstance().reportApiEvent("RenderView#onPause", 0, startTimeMillis, endTimeMillis);
    }

    protected void onResume() {
        final long startTimeMillis = java.lang.System.currentTimeMillis();
        logger.info("RenderView#onResume");
        this.lastFrameTime = new Time(java.lang.System.nanoTime());
        this.resumed = true;
        final long endTimeMillis = java.lang.System.currentTimeMillis();
        ModuleRegistry.getInstance().reportApiEvent("RenderView#onResume", 0, startTimeMillis, endTimeMillis);
    }

    protected void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        final long startTimeMillis = java.lang.System.currentTimeMillis();
        // Called only when a renderer exists, because SurfaceCallback checks first; it resizes the
        // renderer to the real surface size.
        this.renderer.resize(holder.getSurface(), width, height);
        final long endTimeMillis = java.lang.System.currentTimeMillis();
        ModuleRegistry.getInstance().reportApiEvent("RenderView#onSurfaceChanged", 0, startTimeMillis, endTimeMillis);
    }

    protected void onSurfaceCreated(SurfaceHolder holder) {
        final long startTimeMillis = java.lang.System.currentTimeMillis();
        logger.info("RenderView#onSurfaceCreated");
        // Without a backend no renderer is created and surfaceReady stays false, so onDraw never
        // renders; the event is reported with code 400016 instead of 0.
        if (this.sceneManager == null) {
            final long endTimeMillis = java.lang.System.currentTimeMillis();
            ModuleRegistry.getInstance()
                .reportApiEvent("RenderView#onSurfaceCreated", 400016, startTimeMillis, endTimeMillis);
            return;
        }
        // The renderer is first sized from the measured view size; onSurfaceChanged later resizes
        // it to the actual surface dimensions.
        this.renderer = this.sceneManager.createRenderer(holder.getSurface(), getMeasuredWidth(), getMeasuredHeight());
        if (renderer != null && backgroundColor != null) {
            renderer.setBackgroundColor(backgroundColor);
        }
        this.surfaceReady = true;
        // ApiMetrics Report
        final long endTimeMillis = java.lang.System.currentTimeMillis();
        ModuleRegistry.getInstance().reportApiEvent("RenderView#onSurfaceCreated", 0, startTimeMillis, endTimeMillis);
    }

    protected void onSurfaceDestroyed(SurfaceHolder holder) {
        final long startTimeMillis = java.lang.System.currentTimeMillis();
        this.surfaceReady = false;
        // Clearing surfaceReady before releasing the renderer stops onDraw from using it; the
        // reference is then set to null so the null checks elsewhere skip it.
        this.sceneManager.destroyRenderer(renderer);
        this.renderer = null;
        // ApiMetrics Report
        final long endTimeMillis = java.lang.System.currentTimeMillis();
        ModuleRegistry.getInstance().reportApiEvent("RenderView#onSurfaceDestroyed", 0, startTimeMillis, endTimeMillis);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The result is the OR of the superclass result and every listener's answer. Each listener
        // is called even after an earlier one has consumed the event, because its call is
        // evaluated before isConsumed.
        boolean isConsumed = super.onTouchEvent(event);
        for (OnTouchEventListener onTouchEventListener : touchListeners) {
            if (onTouchEventListener.onTouchEvent(event) || isConsumed) {
                isConsumed = true;
            } else {
                isConsumed = false;
            }
        }
        return isConsumed;
    }

    /**
     * Pauses the render
     */
    public void pause() {
        onPause();
    }

    /**
     * Resumes the render
     */
    public void resume() {
        onResume();
    }

    @Override
    public void setBackground(Drawable background) {
        Assertion.assertNotNull(background, new ParamsException(500001,
            "background can not be null"));
        // A ColorDrawable is turned into a renderer clear color and is not passed to the
        // SurfaceView. Any other drawable removes the stored color, clears the renderer's color
        // and is set on the view normally.
        if (background instanceof ColorDrawable) {
            this.backgroundColor = new Vector4((float)(Color.red(((ColorDrawable) background).getColor()))/255,
                (float) (Color.green(((ColorDrawable) background).getColor()))/255,
                (float) (Color.blue(((ColorDrawable) background).getColor()))/255,
                (float) (Color.alpha(((ColorDrawable) background).getColor()))/255);
            if (renderer != null) {
                renderer.setBackgroundColor(backgroundColor);
            }
        } else {
            this.backgroundColor = null;
            if (renderer != null) {
                renderer.clearBackgroundColor();
            }
            super.setBackground(background);
        }
    }

    /**
     * Sets the background color
     *
     * @param color the background color
     */
    @Override
    public void setBackgroundColor(int color) {
        // Each 0..255 channel is divided by 255 in float. For example, 0x80FF0000 gives red 1.0,
        // green 0.0, blue 0.0 and alpha 128/255 ≈ 0.502. The value is kept even without a
        // renderer, so it is applied when onSurfaceCreated runs.
        this.backgroundColor = new Vector4((float) (Color.red(color))/255,
            (float)(Color.green(color))/255,
            (float)(Color.blue(color))/255,
            (float)(Color.alpha(color))/255);
        if (renderer != null) {
            renderer.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Sets the outline color
     *
     * @param color the outline color
     */
    public void setOutlineColor(Vector4 color) {
        // Unlike the background color, this is not stored, so it has no effect when no renderer
        // exists yet.
        if (renderer != null) {
            renderer.setOutlineColor(color);
        }
    }

    /**
     * Sets the outline size
     *
     * @param size the outline size
     */
    public void setOutlineSize(int size) {
        if (renderer != null) {
            renderer.setOutlineSize(size);
        }
    }

    // Each check returns true and notifies the listener when the check fails
    static final class RenderViewUtils {

        public static <T extends Resource> boolean checkAssetExists(Context context, String uri,
                Resource.OnLoadEventListener<T> listener) { //NOSONAR

            // Missing assets and missing files both report code 300006 with the same message.
            boolean fileNotFound = !FileUtils.checkAssetsFileExists(context, uri);
            if (fileNotFound) {
                listener.onException(new ResourceException(300006, "file is not exists"));
            }
            return fileNotFound;
        }

        public static <T extends Resource> boolean checkFileExists(String uri,
                Resource.OnLoadEventListener<T> listener) {

            boolean fileNotFound = !FileUtils.checkFileSystemFileExists(uri);
            if (fileNotFound) {
                listener.onException(new ResourceException(300006, "file is not exists"));
            }
            return fileNotFound;
        }

        static boolean checkUriPresent(Optional<?> uri, Resource.OnLoadEventListener<?> listener) {
            boolean uriMissing = !uri.isPresent();
            if (uriMissing) {
                listener.onException(new ResourceException(500001, "uri can not be null"));
            }
            return uriMissing;
        }

        static boolean checkExtensionSupported(String uri, List<String> supportedExtensions,
                Resource.OnLoadEventListener<?> listener) {
            String fileExtension = FileUtils.getFileExtension(uri);
            // An empty extension is reported with its own message but the same code 300003 as an
            // unsupported one.
            if (fileExtension.isEmpty()) {
                listener.onException(new ResourceException(300003, "failed to resolve file extension"));
                return true;
            }
            for (String extension : supportedExtensions) {
                // The comparison is an exact equals against the entries as listed, and an empty
                // list rejects every extension.
                if (extension.equals(fileExtension)) {
                    return false;
                }
            }
            listener.onException(new ResourceException(300003,
                "file extension " + fileExtension + " is not supported"));
            return true;
        }

        static boolean checkPathPresent(Optional<?> path, Resource.OnLoadEventListener<?> listener) {
            boolean pathMissing = !path.isPresent();
            if (pathMissing) {
                listener.onException(new ResourceException(500001, "path can not be null"));
            }
            return pathMissing;
        }

    }

    /**
     * Shields the view's lifecycle methods from surface events once the view has been collected.
     */
    private static class SurfaceCallback implements SurfaceHolder.Callback {

        private final WeakReference<RenderView> viewRef;

        private SurfaceCallback(RenderView renderView) {
            viewRef = new WeakReference<>(renderView);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            RenderView view = viewRef.get();
            // Skipping the event when no renderer exists also covers the case where
            // onSurfaceCreated returned early for lack of a backend.
            if (view == null || view.renderer == null) {
                return;
            }
            view.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            RenderView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.onSurfaceCreated(holder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            RenderView view = viewRef.get();
            if (view == null || view.renderer == null) {
                return;
            }
            view.onSurfaceDestroyed(holder);
        }

    }

}
