package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.netlive.renderlight.infrastructure.enums.InitStatusEnums;
import com.huawei.netlive.sceneengine.enums.ARType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * AR engine configuration.
 */
public class ArEngineManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ArEngineManager instance;

    /**
     * Null until initialize or initializeWithImage runs; every method that delegates to it throws
     * NullPointerException before then.
     */
    private RoadTestManager arConfig;

    private Bitmap bitmap;

    /**
     * Set only by initializeWithImage; initialize reuses whatever value is left over, 0 at first.
     */
    private float scale;

    private boolean usingBitmap = false;

    private EngineCallback callback;

    /**
     * Get example
     * @return Example
     */
    public static ArEngineManager getInstance() {
        if (instance == null) {
            synchronized (ArEngineManager.class) {
                if (instance == null) {
                    instance = new ArEngineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Update test data
     * @param arConnectDatas Test data loaded from the file
     */
    public void updateAnchors(List<MetricEntity> arConnectDatas) {
        arConfig.updateRoadTestData(arConnectDatas);
    }

    /**
     * Check whether AR is supported
     * @param context Context
     * @return Is it supported
     */
    public boolean checkSupport(Context context) {
        return StoragePaths.isArSupported(context);
    }

    /**
     * Resumes the AR configuration.
     */
    public void release() {
        arConfig.resume();
    }

    /**
     * Deletes the test data of the given name
     * @param modelByte name of the data
     */
    public void setModelPath(String modelByte) {
        arConfig.deleteTestData(modelByte);
    }

    /**
     * Deletes the cache and resource directories
     * @param context of context
     */
    public void prepareResources(Context context) {
        FileUtil.deletePath(StoragePaths.getCacheDir(context));
        FileUtil.deletePath(StoragePaths.getResourceDir(context));
    }

    /**
     * Ends recording.
     */
    public void resume() {
        arConfig.endRecord();
    }

    /**
     * Ends the test.
     */
    public void pause() {
        arConfig.endTest();
    }

    /**
     * Obtain the scaling ratio.
     * @return scaling ratio.
     */
    public float getScale() { return scale; }

    /**
     * Get cache file path
     * @param context A context
     * @return Cache file path
     */
    public String getCacheDir(Context context) {
        return StoragePaths.getCacheDir(context);
    }

    /**
     * Obtain the AR configuration.
     * @return AR configuration
     */
    public RoadTestManager getArConfig() {
        return arConfig;
    }

    /**
     * Get the scaled bitmap.
     * @return bitmap.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Get a callback
     * @return callback
     */
    public EngineCallback getCallback() { return callback; }

    /**
     * Initialize the engine.
     * @param context The context.
     * @return initialization status.
     */
    public InitStatusEnums initialize(Context context) {
        // Initialize the toast.
        ToastUtil.setAppContext(context);
        // Initialize SP
        PrefsHelper.init(context);
        Set<ARType> requiredTypes = new HashSet<ARType>();
        // setRequiredTypes copies this set, so the local set is not kept.
        requiredTypes.add(ARType.XR_ENGINE);
        setRequiredTypes(requiredTypes);
        // Not in image mode.
        usingBitmap = false;
        arConfig = new RoadTestManager(Boolean.valueOf(usingBitmap), scale);
        // Initialize the SDK.
        return SceneManager.getInstance().initialize(context, AppInfo2.getInstance().getName());
    }

    /**
     * Initialize the engine with an image.
     * @param context of context .
     * @param imageByte encoded image data.
     * @param imageScale scaling ratio.
     * @return initialization status.
     */
    public InitStatusEnums initializeWithImage(Context context, byte[] imageByte, float imageScale) {
        // Initialize the toast.
        ToastUtil.setAppContext(context);
        // Initialize SP
        PrefsHelper.init(context);

        Set<ARType> requiredTypes = new HashSet<ARType>();
        requiredTypes.add(ARType.XR_ENGINE);
        setRequiredTypes(requiredTypes);
        Bitmap bitmapTmp = BitmapUtils.decodeBytes(imageByte);

        // Scale the image down by the computed sample size.
        int sampleSize = BitmapUtils.computeSampleSize(bitmapTmp.getWidth(), bitmapTmp.getHeight());
        // Integer division drops the remainder: 4001 x 3000 with sample size 4 gives 1000 x 750.
        // filter=false picks nearest pixels without smoothing.
        bitmap = Bitmap.createScaledBitmap(bitmapTmp, bitmapTmp.getWidth() / sampleSize,
                bitmapTmp.getHeight() / sampleSize, false);
        usingBitmap = true;
        // Example: imageScale 2.0 with sample size 4 gives scale 0.5.
        scale = imageScale / sampleSize;
        arConfig = new RoadTestManager(Boolean.valueOf(usingBitmap), scale);
        // Initialize the SDK.
        return SceneManager.getInstance().initialize(context, AppInfo2.getInstance().getName());
    }

    /**
     * Obtain the working mode.
     *
     * @return Working mode
     */
    public boolean isImageMode() {
        return usingBitmap;
    }

    /**
     * Query the engine status.
     * @return the recording state of the AR configuration.
     */
    public boolean isReady() {
        return arConfig.isRecording();
    }

    /**
     * Opens the map when AR is supported.
     * @param context the context
     */
    public void startEngine(Context context) {
        // Returns without opening the map when AR is unsupported.
        if (!StoragePaths.isArSupported(context)) {
            return;
        }
        arConfig.openFittingMap(StoragePaths.getModelPath(context), context,
                StoragePaths.getConfigPath(context));
    }

    /**
     * Pauses the AR configuration.
     */
    public void startRendering() {
        arConfig.pause();
    }

    /**
     * Saves the connection data.
     */
    public void stopRendering() {
        arConfig.saveConnectData();
    }

    /**
     * Set carr update listeners.
     * @param listener the frame update listeners.
     */
    public void setFrameListener(RoadTestCallback listener) {
        arConfig.setListener(listener);
    }

    /**
     * Set the engine to use ARType.XR_Engine.
     * @param requiredTypes The ARType you want to use.
     */
    public void setRequiredTypes(Set<ARType> requiredTypes) {
        Set<ARType> set = new HashSet<ARType>();
        // A null argument registers an empty set.
        if (requiredTypes != null) {
            set.addAll(requiredTypes);
        }
        EngineRegistry.getInstance().applyRequiredTypes(set);
    }

    /**
     * Set the camera distance.
     * @param cameraDistance camera distance.
     */
    public void setScale(float cameraDistance) {
        // Only the camera distance changes; the scale field read by getScale is left as is.
        arConfig.setCameraDistance2(cameraDistance);
    }

    /**
     * Set the model zoom ratio.
     * @param value zoom ratio .
     */
    public void setZoom(float value) {
        // The zoom value goes to arConfig.setScale, not to the scale field.
        arConfig.setScale(value);
    }

    /**
     * Add a callback
     * @param callback callback
     */
    public void setCallback(EngineCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts recording with the given path.
     * @param modelPath modelPath
     */
    public void setModel(String modelPath) {
        arConfig.startRecord(modelPath);
    }

    /**
     * Start drawing test
     * @return Tracking loss
     */
    public boolean hasTrackingLoss() {
        return arConfig.startTest();
    }

    /**
     * Add a callback
     */
    public interface EngineCallback {
        /**
         * The user confirmed the fitting: save it
         */
        void continueFitting();

        /**
         * Close the fitting screen
         */
        void close();

        /**
         * The upload of the fitted track has ended
         */
        void showUploadResult();

        /**
         * get context
         * @return context
         */
        Context getContext();
    }
}
