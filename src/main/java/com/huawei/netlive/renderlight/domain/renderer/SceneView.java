/*
 * Renders the AR camera feed as the scene background and streams tiled models in and out around
 * the tracked camera pose. Each onDrawFrame updates the session, reacts to tracking changes,
 * copies the AR camera matrices into the scene camera and drives the light render, then may start
 * a load schedule. A schedule gathers entities from tileset data that are visible or near the pose
 * into pendingLoadMap, evicts the oldest loaded models past the scene manager's limit, and passes
 * the rest to ModelLoadTask on an executor, which posts model loads to the UI thread. setArSession
 * must come before setupScene, because setupScene hands the background texture id to the session.
 */
package com.huawei.netlive.renderlight.domain.renderer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.math.Vector4;
import com.huawei.hms.scene.sdk.render.Camera;
import com.huawei.hms.scene.sdk.render.Light;
import com.huawei.hms.scene.sdk.render.Model;
import com.huawei.hms.scene.sdk.render.Node;
import com.huawei.hms.scene.sdk.render.ResourceFactory;
import com.huawei.hms.scene.sdk.render.Scene;
import com.huawei.hms.scene.sdk.render.Texture;
import com.huawei.hms.scene.sdk.render.Transform;
import com.huawei.netlive.common.exception.SceneRenderError;
import com.huawei.netlive.common.exception.SceneRenderException;
import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.entity.ModelEntity;
import com.huawei.netlive.sceneengine.enums.TrackingState;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import unnamed.StatusInfo;
import unnamed.ScanCallback2;
import unnamed.ArFrameWrapper;
import unnamed.TilesetParser;
import unnamed.SceneManager;
import unnamed.Pose;
import unnamed.ArSession;
import unnamed.TextureRefreshState;
import unnamed.DisplayRotationManager;
import unnamed.PoseManager;
import unnamed.ModelLoadListener;
import unnamed.PoseTransformer;
import unnamed.LightRender;
import unnamed.SceneScheduleUtil;
import unnamed.MathUtils;
import unnamed.FileValidator;
import unnamed.TextDisplay;
import unnamed.ThreadPoolHolder;
import unnamed.CameraWrapper;

public class SceneView extends com.huawei.hms.scene.sdk.render.RenderView {

    private static final String TAG = "ARSceneRender_SceneView";

    /**
     * This static flag is shared by all instances. It is true from the start of a schedule until
     * scheduleLoad finds nothing to load, scheduling throws, or onDestroy runs; while it is set,
     * no new schedule starts.
     */
    public static volatile boolean scheduling;

    /**
     * All zeros; passed to the light render for frames that are not tracking.
     */
    private static final float[] zeroMatrix = new float[16];

    /**
     * Base coefficients that MathUtils.computeShCoefficients combines with the scene manager's
     * intensity level before they go to Scene.setSHCoefficients.
     */
    private static final float[] shCoefficients =
            new float[] {
                2.1665f,
                2.07522f,
                1.99209f,
                -0.0620902f,
                -0.0508512f,
                -0.0352004f,
                0.600361f,
                0.641121f,
                0.707584f,
                0.074966f,
                0.0724099f,
                0.097408f,
                -0.042653f,
                -0.0429316f,
                -0.0493323f,
                0.162032f,
                0.140028f,
                0.105201f,
                0.32496f,
                0.285377f,
                0.258928f,
                0.0638095f,
                0.0424968f,
                0.0299887f,
                0.0728204f,
                0.0743954f,
                0.0761714f
            };

    private final Context context;

    /**
     * Holds at most 64 entries, so ModelLoadTask's put blocks while the queue is full.
     */
    private final ArrayBlockingQueue<ModelEntity> pendingQueue = new ArrayBlockingQueue<>(64);

    /**
     * Every entity parsed from the tilesets, keyed by name; loadModels rebuilds it.
     */
    private final Map<String, ModelEntity> entityMap = new HashMap<>();

    /**
     * Concurrent because ModelLoadTask iterates it on an executor thread while scheduling code
     * writes to it.
     */
    private final Map<String, ModelEntity> pendingLoadMap = new ConcurrentHashMap<>();

    /**
     * Entities whose models are currently loaded. destroyModels removes evicted names, and
     * RenderView.destroy reads it to tear down nodes.
     */
    private final HashMap<String, ModelEntity> loadMap = new HashMap<>();

    private final float[] viewMatrix = new float[16];

    /**
     * Transposed copies feed the Matrix4 constructors, and the world matrix is the inverse of the
     * transposed view. This places the scene camera where the AR camera is.
     */
    private final float[] transposedViewMatrix = new float[16];

    private final float[] cameraWorldMatrix = new float[16];

    private final float[] projectionMatrix = new float[16];

    private final float[] transposedProjectionMatrix = new float[16];

    private Texture backgroundTexture;

    private RenderView renderView;

    private LightRender lightRender;

    private Node cameraNode;

    private Node lightNode;

    private ArSession arSession;

    private ArFrameWrapper arFrame;

    /**
     * Last tracking state seen; checkCameraTracking fires callbacks only when it changes.
     */
    private boolean cameraTracking = false;

    private int frameCount = 0;

    /**
     * Pose at the last schedule start, used by isValidMove to judge whether the camera moved
     * enough.
     */
    private Pose lastPose;

    private ScanCallback2 renderCallBack;

    /**
     * Recreated for each load batch with the pending count and exposed through getCountDownLatch.
     */
    private CountDownLatch loadLatch;

    private DisplayRotationManager displayRotationManager;

    public void setTextDisplay(TextDisplay textDisplay) {}

    public SceneView(Context context) {
        super(context);
        this.context = context;
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Multiplies a homogeneous point and divides by w when w is non-zero. For example, a result of
     * (2,4,6,2) gives (1,2,3); with w of 0 the xyz values come back undivided.
     */
    private Vector3 transformPoint(float[] matrix, float[] point) {
        float[] v = new float[4];
        Matrix.multiplyMV(v, 0, matrix, 0, point, 0);
        if (v[3] != 0) {
            return new Vector3(v[0] / v[3], v[1] / v[3], v[2] / v[3]);
        }
        return new Vector3(v[0], v[1], v[2]);
    }

    /**
     * Builds MVP as projection times view times the scene manager transform. Each entity's points
     * are mapped to clip space through MVP and to world space through the transform alone. Visible
     * entities are always queued. Others are queued if the pose-local position lies inside their
     * point bounds, or if some clip point is near the origin and the pose is near some world
     * point; && binds tighter than ||.
     */
    private void updateVisibility(float[] projectMatrix, float[] viewMatrix, Pose pose) {
        if (MathUtils.isInvalidMatrix(viewMatrix)) {
            return;
        }
        float[] transformMatrix = SceneManager.getInstance().getTransform();
        float[] mvMatrix = new float[16];
        Matrix.multiplyMM(mvMatrix, 0, viewMatrix, 0, transformMatrix, 0);

        float[] mvpMatrix = new float[16];
        Matrix.multiplyMM(mvpMatrix, 0, projectMatrix, 0, mvMatrix, 0);
        Pose localPose = PoseTransformer.getInstance().transform(pose);
        Vector3 viewPos = new Vector3(localPose.getX(), localPose.getY(), localPose.getZ());
        Vector3 posePos = new Vector3(pose.getX(), pose.getY(), pose.getZ());
        // Reused for every point, since transformPoint returns a new Vector3 each time.
        float[] pointVector = new float[4];
        for (ModelEntity entity : entityMap.values()) {
            List<Vector3> pointList = entity.getPoints();
            List<Vector3> clipList = new ArrayList<>(pointList.size());
            List<Vector3> worldList = new ArrayList<>(pointList.size());
            for (Vector3 point : pointList) {
                pointVector[0] = point.x;
                pointVector[1] = point.y;
                pointVector[2] = point.z;
                pointVector[3] = 1;
                clipList.add(transformPoint(mvpMatrix, pointVector));
                worldList.add(transformPoint(transformMatrix, pointVector));
            }
            if (entity.isVisible()) {
                pendingLoadMap.put(entity.getName(), entity);
                continue;
            }
            boolean insideBounds = SceneScheduleUtil.isInsideBounds(viewPos, pointList);
            boolean nearOrigin = SceneScheduleUtil.hasPointNearOrigin(clipList);
            boolean nearPose = SceneScheduleUtil.isNearAnyPoint(posePos, worldList);
            if (insideBounds || nearOrigin && nearPose) {
                pendingLoadMap.put(entity.getName(), entity);
            }
        }
    }

    /**
     * With soft shadows on, the session handle, the frame's point cloud and the camera intrinsics
     * are also passed. The frame must be the one updated this draw.
     */
    private void updateLightRender() {
        if (lightRender != null) {
            if (SceneManager.getInstance().isSoftShadows()) {
                lightRender.renderWithLight(
                        arSession.getHandle(),
                        arFrame.acquirePointCloud(),
                        arFrame.getCamera().getIntrinsics(),
                        viewMatrix,
                        projectionMatrix);
            } else {
                lightRender.render(viewMatrix, projectionMatrix);
            }
        }
    }

    private void scheduleStart(CameraWrapper camera) {
        Pose pose = camera.getPose();
        if (pose == null) {
            return;
        }
        // A schedule may start on the first pose, when nothing is pending, when HDR is enabled or
        // after a valid move. It also requires that no other schedule is running.
        boolean hdrValid =
                SceneManager.getInstance().isHdrEnabled()
                        || lastPose == null
                        || pendingLoadMap.isEmpty()
                        || SceneScheduleUtil.isValidMove(lastPose, pose);
        if (hdrValid && !scheduling) {
            scheduling = true;
            // lastPose changes only when a schedule actually starts.
            lastPose = pose;
            try {
                scheduleLoad(projectionMatrix, viewMatrix, pose);
            } catch (Exception e) {
                // Clearing the flag on failure lets the next tracked frame try again.
                scheduling = false;
            }
            SceneManager.getInstance().setDepthTest(false);
            if (SceneManager.getInstance().isDebugMode()) {
                PoseManager.from(renderView).start();
                SceneManager.getInstance().setShadowsEnabled(false);
            }
        } else {
            LogUtils.warn(
                    TAG,
                    String.format(
                            Locale.ENGLISH,
                            "scheduleStart:%s,isScheduling:%s",
                            hdrValid,
                            scheduling));
        }
    }

    /**
     * Rebuilds entityMap from each status entry's tileset. If parsing fails, the error is logged
     * and entities added before the failure stay.
     */
    private void loadModels() {
        entityMap.clear();
        try {
            for (StatusInfo info : SceneManager.getInstance().getLights()) {
                TilesetParser.buildModelMap(
                        TilesetParser.parseTileset(info.getLabel(), info.getCount()),
                        entityMap,
                        info.isActive());
            }
        } catch (Exception exception) {
            LogUtils.error(TAG, exception);
        }
    }

    /**
     * Sorts by timestamp ascending and tears down the first count entries, so the oldest models go
     * first. It removes them from loadMap and RenderView's maps and destroys their model and node,
     * then runs one gc. count must not exceed the list size; scheduleLoad bounds it with Math.min.
     */
    private void destroyModels(List<ModelEntity> entityList, int count) {
        entityList.sort(Comparator.comparing(ModelEntity::getTimestamp));
        for (int i = 0; i < count; i++) {
            ModelEntity modelEntity = entityList.get(i);
            loadMap.remove(modelEntity.getName());
            Model.destroy(modelEntity.getModel());
            getScene().destroyNode(modelEntity.getNode());
            renderView.getNodeMap().remove(modelEntity.getName());
            renderView.getModelMap().remove(modelEntity.getName());
        }
        if (count > 0) {
            LogUtils.debug(TAG, String.format(Locale.ENGLISH, "destroy model:%s", count));
            ResourceFactory.getInstance().gc();
        }
    }

    /**
     * Removes the first count entries in the map's iteration order, which for a ConcurrentHashMap
     * does not follow insertion. A count of 0 removes nothing, and a count beyond the size empties
     * the map.
     */
    private void removeEntries(Map<String, ModelEntity> map, int count) {
        int i = 0;
        Iterator<Map.Entry<String, ModelEntity>> iterator = map.entrySet().iterator();
        while (iterator.hasNext() && i != count) {
            iterator.next();
            iterator.remove();
            i++;
        }
    }

    /**
     * Returns true, so onDrawFrame skips scheduling, when multisampling is off. Otherwise loaded
     * nodes become active only when fog is enabled, and the result is true when fog is off.
     */
    private boolean applyActiveState() {
        if (!SceneManager.getInstance().isMultiSampled()) {
            return true;
        }
        boolean active = SceneManager.getInstance().isFogEnabled();
        for (ModelEntity entity : loadMap.values()) {
            entity.getNode().setActive(active);
        }
        return !active;
    }

    private void scheduleLoad(float[] projectMatrix, float[] viewMatrix, Pose pose) {
        // Tilesets are re-parsed on every schedule while HDR is enabled.
        if (entityMap.isEmpty() || SceneManager.getInstance().isHdrEnabled()) {
            loadModels();
        }
        if (entityMap.isEmpty()) {
            scheduling = false;
            return;
        }
        updateVisibility(projectMatrix, viewMatrix, pose);
        List<ModelEntity> entityList = new ArrayList<>();
        // A loaded entity that is still wanted is activated and dropped from pending, since it
        // needs no reload. Any other loaded entity gets visibility-or-shadows activation and
        // becomes an eviction candidate.
        for (ModelEntity entity : loadMap.values()) {
            if (pendingLoadMap.containsKey(entity.getName())) {
                entity.getNode().setActive(true);
                pendingLoadMap.remove(entity.getName());
            } else {
                Node node = entity.getNode();
                node.setActive(entity.isVisible() || SceneManager.getInstance().isShadowsEnabled());
                entityList.add(entity);
            }
        }
        // Example with a limit of 10: 8 loaded and 6 new pending gives 14, so 4 are removed. With
        // 5 candidates, the 4 oldest are destroyed; with 1 candidate, it is destroyed and 3
        // pending entries are dropped.
        int loadCount = loadMap.size() + pendingLoadMap.size();
        if (loadCount > SceneManager.getInstance().getLightCount()) {
            int removeCount = loadCount - SceneManager.getInstance().getLightCount();
            int entryCount = Math.min(entityList.size(), removeCount);
            // Never negative, because entryCount is at most removeCount.
            int remainCount = Math.subtractExact(removeCount, entryCount);
            if (entryCount > 0) {
                destroyModels(entityList, entryCount);
            }
            if (remainCount > 0) {
                removeEntries(pendingLoadMap, remainCount);
            }
        }
        int pendingCount = pendingLoadMap.size();
        if (pendingCount != 0) {
            // The latch and the reset counter size this batch; scheduling stays true while the
            // task runs.
            loadLatch = new CountDownLatch(pendingCount);
            ModelLoadListener.loadCounter.set(0);
            LogUtils.info(TAG, "load model" + pendingCount);
            ThreadPoolHolder.getScheduledExecutor(1, "SceneView").execute(new ModelLoadTask());
        } else {
            scheduling = false;
        }
    }

    private void updateCamera(CameraWrapper arCamera) {
        // Near and far planes of 0.1 and 1000 match those set on the scene camera in setupScene.
        arCamera.fillProjectionMatrix(projectionMatrix, 0, 0.1f, 1000f);
        Matrix.transposeM(transposedProjectionMatrix, 0, projectionMatrix, 0);
        Matrix4 projectionMatrix4 = new Matrix4(transposedProjectionMatrix);
        arCamera.fillViewMatrix(viewMatrix, 0);
        Matrix.transposeM(transposedViewMatrix, 0, viewMatrix, 0);
        Matrix.invertM(cameraWorldMatrix, 0, transposedViewMatrix, 0);
        Matrix4 viewMatrix4 = new Matrix4(cameraWorldMatrix);
        Camera camera = cameraNode.getComponent(Camera.descriptor());
        camera.setProjection(projectionMatrix4);
        cameraNode.getComponent(Transform.descriptor()).setWorldTransform(viewMatrix4);
    }

    public ArFrameWrapper getArFrame() {
        return arFrame;
    }

    public CountDownLatch getCountDownLatch() {
        return loadLatch;
    }

    /**
     * Returns the bounded queue that ModelLoadTask fills.
     */
    public ArrayBlockingQueue<ModelEntity> getLinkedBlockingDeque() {
        return pendingQueue;
    }

    public HashMap<String, ModelEntity> getLoadMap() {
        return loadMap;
    }

    public float[] getProjectionMatrix() {
        // Returns a clone, so callers cannot alter the matrix reused every frame.
        return projectionMatrix.clone();
    }

    public float[] getViewMatrix() {
        return viewMatrix.clone();
    }

    /**
     * Only transitions act: losing tracking calls onPaused and regaining it calls onTracking. The
     * state is updated even when no listener is set.
     */
    public void checkCameraTracking(TrackingState trackingState) {
        boolean newTracking = trackingState == TrackingState.TRACKING;
        if (cameraTracking && !newTracking) {
            cameraTracking = false;
            if (SceneManager.getInstance().getListener() != null) {
                LogUtils.warn(
                        TAG, "checkCameraTracking slamLost, trackingState:" + trackingState);
                SceneManager.getInstance().getListener().onPaused();
            }
        } else if (!cameraTracking && newTracking) {
            cameraTracking = true;
            if (SceneManager.getInstance().getListener() != null) {
                SceneManager.getInstance().getListener().onTracking();
            }
        }
    }

    public void setArSession(ArSession arSession) {
        this.arSession = arSession;
    }

    /**
     * Needs setArSession first. It creates an OES background texture sized to the display and
     * passes its GL id to the session. It then adds a perspective camera whose aspect is width
     * over height (1080 by 2340 gives about 0.46) and a white light. A missing scene, camera node
     * or light node throws its own error.
     */
    public void setupScene(RenderView renderView) throws SceneRenderException {
        this.renderView = renderView;
        Scene scene = getScene();
        if (scene != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            backgroundTexture = Texture.createOES("cameraPreviewTexture", widthPixels, heightPixels);
            scene.setBackground(backgroundTexture);
            scene.setBackgroundTransform(new Vector4(0.0f, 1.0f, -1.0f, 0.0f));
            arSession.setCameraTexture(backgroundTexture.getTexIdGL());
            cameraNode = scene.createNode("defaultCamera");
            if (cameraNode != null) {
                Camera camera = cameraNode.addComponent(Camera.descriptor());
                camera.setProjectionMode(Camera.ProjectionMode.PERSPECTIVE)
                        .setNearClipPlane(0.1f)
                        .setFarClipPlane(1000.0f)
                        .setFOV(60.0f)
                        .setAspect(widthPixels * 1.0f / heightPixels)
                        .setActive(true);
                lightNode = scene.createNode("defaultLight");
                if (lightNode != null) {
                    lightNode
                            .addComponent(Light.descriptor())
                            .setType(SceneManager.getInstance().getLightType())
                            .setColor(new Vector3(1.0f, 1.0f, 1.0f))
                            .setIntensity(SceneManager.getInstance().getTemperature())
                            .setCastShadow(false);

                    scene.setSHCoefficients(
                            MathUtils.computeShCoefficients(
                                    shCoefficients,
                                    SceneManager.getInstance().getIntensityLevel().getLevel()));
                } else {
                    throw new SceneRenderException(SceneRenderError.LIGHT_NODE_ERROR);
                }
            } else {
                throw new SceneRenderException(SceneRenderError.CAMERA_NODE_ERROR);
            }
        } else {
            throw new SceneRenderException(SceneRenderError.SCENE_ERROR);
        }
    }

    @Override
    public boolean onBeginFrame() {
        // onSlamStopped is invoked at the start of every frame, before the base class begins the
        // frame.
        if (renderCallBack != null) {
            renderCallBack.onSlamStopped();
        }
        return super.onBeginFrame();
    }

    @Override
    public void onDestroy() {
        if (backgroundTexture != null) {
            Texture.destroy(backgroundTexture);
        }
        arSession = null;
        // The flag is static, so clearing it keeps a stale schedule from blocking the next view.
        scheduling = false;
        super.onDestroy();
    }

    /**
     * Runs after the base draw. It rebinds the camera texture when a refresh is flagged and
     * applies any pending rotation to the session before update, then skips frames without a
     * result. Throwables are logged so one failing frame does not escape the render callback.
     */
    @Override
    public void onDrawFrame() {
        super.onDrawFrame();
        try {
            if (arSession != null) {
                if (TextureRefreshState.getInstance().isRefreshNeeded()) {
                    TextureRefreshState.getInstance().setRefreshNeeded(false);
                    arSession.setCameraTexture(backgroundTexture.getTexIdGL());
                }
                if (displayRotationManager != null && displayRotationManager.needsUpdate()) {
                    displayRotationManager.updateSession(arSession);
                }
                arFrame = arSession.update();

                if (arFrame == null) {
                    return;
                }
                CameraWrapper camera = arFrame.getCamera();
                checkCameraTracking(camera.getTrackingState());
                if (cameraTracking) {
                    updateCamera(camera);
                    updateLightRender();
                    boolean complete = applyActiveState();
                    if (complete) {
                        return;
                    }
                    scheduleStart(camera);
                } else {
                    if (lightRender != null) {
                        // Zero matrices keep the light render running while tracking is lost.
                        lightRender.render(zeroMatrix, zeroMatrix);
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtils.error(TAG, throwable);
        }
    }

    @Override
    public void onEndFrame() {
        if (renderCallBack != null) {
            renderCallBack.onFrameUpdate();
        }
        super.onEndFrame();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        if (displayRotationManager != null) {
            // This replaces the fixed background transform set in setupScene with one matching the
            // new viewport.
            displayRotationManager.setViewport(width, height);
            getScene().setBackgroundTransform(displayRotationManager.getBackgroundTransform());
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        if (renderCallBack != null) {
            renderCallBack.onSlamInit();
        }
    }

    public void setDisplayRotationManager(DisplayRotationManager displayRotationManager) {
        this.displayRotationManager = displayRotationManager;
    }

    public void setLightRender(LightRender lightRender) {
        this.lightRender = lightRender;
    }

    public void setRenderCallBack(ScanCallback2 renderCallBack) {
        this.renderCallBack = renderCallBack;
    }

    /**
     * Runs on the executor. For each pending entity, it marks the entity enabled, enqueues it
     * (blocking at 64 entries) and hands it both maps. It then builds the path from the label plus
     * the name with .b3dm replaced by .glb, so "dir/" with "t1.b3dm" gives "dir/t1.glb". Only
     * files that pass validation are loaded, on the UI thread, which requires context to be an
     * Activity. An interrupted put is logged and the loop moves on.
     */
    public class ModelLoadTask implements Runnable {
        @Override
        public void run() {
            for (ModelEntity entity : pendingLoadMap.values()) {
                try {
                    entity.setEnabled(true);
                    pendingQueue.put(entity);
                    entity.setAttributes(loadMap);
                    entity.setProperties(pendingLoadMap);
                    String path = entity.getLabel() + entity.getName().replace(".b3dm", ".glb");
                    if (FileValidator.isValid(path)) {
                        ((Activity) context).runOnUiThread(() -> loadModel(path, entity));
                    }
                } catch (InterruptedException exception) {
                    LogUtils.error(TAG, exception);
                }
            }
        }

        private void loadModel(String path, ModelEntity entity) {
            Model.builder()
                    .setUri(Uri.parse("file://" + path))
                    .load(context, new ModelLoadListener(entity, context, renderView));
        }
    }
}
