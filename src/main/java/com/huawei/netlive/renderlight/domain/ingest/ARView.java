/*
 * A camera-backed AR preview that acts as its own GLSurfaceView renderer. onResume creates and
 * resumes the session, and the GL thread prepares renderers and the VirtualScene in
 * onSurfaceCreated. Each onDrawFrame advances the session, keeps the latest frame and its
 * projection and view matrices, and draws the point cloud and planes when the SceneManager flags
 * allow it. Getters let other threads read that latest frame, copies of the matrices and camera
 * images. Tracking changes are reported to the SceneManager listener, and renderCallback brackets
 * each frame.
 */
package com.huawei.netlive.renderlight.domain.ingest;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.R;
import com.huawei.netlive.sceneengine.enums.TrackingState;
import com.huawei.netlive.sceneengine.exception.ARAbilityException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.ArFrameWrapper;
import unnamed.ArSession;
import unnamed.ArSessionState;
import unnamed.CameraIntrinsicsWrapper;
import unnamed.CameraWrapper;
import unnamed.DisplayRotationHelper;
import unnamed.EngineRegistry;
import unnamed.PlaneGridRenderer;
import unnamed.Pose;
import unnamed.PointCloudRenderer;
import unnamed.SceneManager;
import unnamed.ScanCallback2;
import unnamed.ToastUtils2;
import unnamed.VirtualScene;
import unnamed.YuvToBitmapConverter;

public class ARView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private static final String TAG = "ARSceneRender_ARView";

    private Context context;
    private ArFrameWrapper arFrame;
    private ArSession arSession;
    private VirtualScene virtualScene;

    /**
     * Volatile because onResume resets it on the caller's thread while onDrawFrame reads it on the
     * GL thread; false makes the next frame push the display rotation to the session.
     */
    protected volatile boolean sessionConfigured = false;
    /**
     * Last tracking state seen, kept so listener callbacks fire only on transitions.
     */
    private boolean tracking = false;

    /**
     * Both matrices are overwritten only on tracked frames, so they keep their last values while
     * tracking is lost.
     */
    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private final PlaneGridRenderer virtualObjectRenderer = new PlaneGridRenderer();
    private final PointCloudRenderer backgroundRenderer = new PointCloudRenderer();
    private final DisplayRotationHelper displayRotationHelper = new DisplayRotationHelper();

    private ScanCallback2 renderCallback;

    public ARView(Context context) {
        super(context);
        setupView(context);
    }

    public ARView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    /**
     * The EGL context is kept across pause so GL objects made in onSurfaceCreated survive; the
     * config is 8-bit RGBA, 16-bit depth and no stencil.
     */
    private void setupView(Context context) {
        this.context = context;
        setPreserveEGLContextOnPause(true);
        // Set OpenGL es version 3.0
        setEGLContextClientVersion(3);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Any state other than TRACKING counts as lost, and only edges notify: TRACKING, TRACKING,
     * PAUSED gives one onTrackingLost and nothing for the repeat.
     */
    public void updateTrackingState(TrackingState trackingState) {
        boolean isTracking = trackingState == TrackingState.TRACKING;
        if (tracking && !isTracking) {
            // Tracking loss
            tracking = false;
            if (SceneManager.getInstance().getListener() != null) {
                SceneManager.getInstance().getListener().onTrackingLost();
            }
        } else if (!tracking && isTracking) {
            // Tracking normal
            tracking = true;
            if (SceneManager.getInstance().getListener() != null) {
                SceneManager.getInstance().getListener().onTrackingResumed();
            }
        }
    }

    public void releaseSession() {
        // The field is nulled so the next onResume builds a new session.
        if (arSession != null) {
            arSession.release();
            arSession = null;
        }
    }

    public CameraIntrinsicsWrapper getArCameraIntrinsics() {
        // Read the field once, since the GL thread may replace arFrame between the null check and
        // the use.
        ArFrameWrapper frame = arFrame;
        if (frame == null) {
            return null;
        }
        return frame.getCamera().getCameraIntrinsics();
    }

    public Pose getArCameraPose() {
        ArFrameWrapper frame = arFrame;
        if (frame == null) {
            return null;
        }
        return frame.getCamera().getPose();
    }

    public ArFrameWrapper getArFrame() {
        return arFrame;
    }

    public Bitmap getCameraImage() {
        // The Image is closed after conversion; any failure, including no frame yet, is logged and
        // gives null.
        try (Image image = arFrame.acquireCameraImage()) {
            return image != null ? YuvToBitmapConverter.toBitmap(image) : null;
        } catch (Exception e) {
            LogUtils.e(TAG, "getCameraImage Exception ", e);
        }
        return null;
    }

    public Bitmap getCameraPreviewImage() {
        try (Image image = arFrame.acquirePreviewImage()) {
            return image != null ? YuvToBitmapConverter.toBitmap(image) : null;
        } catch (Exception e) {
            LogUtils.e(TAG, "getCameraPreviewImage Exception ", e);
        }
        return null;
    }

    public float[] getProjectionMatrix() {
        // A copy, so callers cannot alter the matrices the render thread is using.
        return projectionMatrix.clone();
    }

    public float[] getViewMatrix() {
        return viewMatrix.clone();
    }

    // Renderer.
    @Override
    public void onDrawFrame(GL10 gl) {
        // onFrameStart runs every frame, but onFrameEnd runs only when the frame reaches the end
        // of the tracked path; early returns and exceptions skip it.
        if (renderCallback != null) {
            renderCallback.onFrameStart();
        }
        try {
            // The clear runs before the session check, so with no session the view shows only the
            // transparent clear color.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            // Nothing to render without a session.
            if (arSession == null) {
                return;
            }

            if (virtualScene != null && virtualScene.needsUpdate()) {
                virtualScene.update(arSession);
            }

            // Pass the display rotation to the session on first frame or when the configuration changed.
            if (!sessionConfigured || ArSessionState.getInstance().isConfigChanged()) {
                arSession.setDisplayRotation(displayRotationHelper.getDisplayRotation());
                sessionConfigured = true;
                ArSessionState.getInstance().setConfigChanged(false);
            }

            // Each frame replaces arFrame, so the getters always see the newest frame.
            arFrame = arSession.update();
            if (arFrame == null) {
                return;
            }
            displayRotationHelper.updateFrame(arFrame);

            CameraWrapper camera = arFrame.getCamera();
            if (camera == null) {
                return;
            }
            updateTrackingState(camera.getTrackingState());
            if (!tracking) {
                // Rendering is forbidden when there is no track.
                return;
            }

            // Obtain the projection matrix.
            camera.getProjectionMatrix(projectionMatrix, 0, 0.1f, 1000.0f);
            // Obtain the view matrix.
            camera.getViewMatrix(viewMatrix, 0);

            if (SceneManager.getInstance().isAntiAliasing()) {
                backgroundRenderer.draw(
                        arFrame.getPointCloud(),
                        viewMatrix,
                        projectionMatrix);
            }

            if (SceneManager.getInstance().isSoftShadows()) {
                virtualObjectRenderer.draw(arSession.getPlanes(),
                        arFrame.getCamera().getDisplayOrientedPose(),
                        projectionMatrix);
            }

            if (renderCallback != null) {
                renderCallback.onFrameEnd();
            }
        } catch (Exception exception) {
            // Logged rather than thrown so one bad frame does not stop the render thread.
            LogUtils.f(TAG, exception);
        }
    }

    @Override
    public void onPause() {
        // Order: the scene pauses first, then the GL thread, then the session.
        if (virtualScene != null) {
            virtualScene.onPause();
        }
        super.onPause();
        if (arSession != null) {
            arSession.pause();
        }
    }

    @Override
    public void onResume() {
        // The session is created only when none exists; on failure a toast is shown,
        // super.onResume is skipped and the GL thread stays paused.
        try {
            if (arSession == null) {
                arSession = EngineRegistry.getInstance().createSession(context);
                sessionConfigured = false;
            }
        } catch (ARAbilityException exception) {
            ToastUtils2.showToast(context, exception.getErrorMessage());
            arSession = null;
            return;
        }
        try {
            arSession.resume();
        } catch (ARAbilityException e) {
            // The session is released so that the next onResume tries creation again.
            ToastUtils2.showToast(context, context.getString(R.string.str_ar_failed_to_open_camera));
            releaseSession();
            return;
        }
        super.onResume();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        displayRotationHelper.onSurfaceChanged(width, height);
        GLES20.glViewport(0, 0, width, height);
        // virtualScene is set in onSurfaceCreated, which GLSurfaceView calls before
        // onSurfaceChanged.
        virtualScene.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig arg1) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        if (renderCallback != null) {
            renderCallback.onSurfaceCreated();
        }

        // A renderer init failure is logged, and the virtual scene is still built.
        try {
            displayRotationHelper.init();
            backgroundRenderer.init(context);
            virtualObjectRenderer.initialize(context);
        } catch (Exception exception) {
            LogUtils.f(TAG, exception);
        }
        // A new scene replaces the old one each time the surface is created.
        virtualScene = new VirtualScene(context);
        virtualScene.init();
    }

    public void setRenderCallBack(ScanCallback2 callBack) {
        renderCallback = callBack;
    }
}
