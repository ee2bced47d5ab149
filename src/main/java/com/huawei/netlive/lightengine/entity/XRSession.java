/*
 * Drives a native SLAM library and the camera that feeds it. It also turns camera timestamps into
 * XRFrame objects. startSession checks the device model against an asset whitelist and runs the
 * native init chain. resumeSession opens the camera controller and helper. updateFrame, called
 * once per render frame, first binds a SurfaceTexture and starts preview, then yields a new frame
 * for each newer timestamp. pauseSession and stopSession tear these down. Display rotation and
 * size from setDisplayGeometry, and a map of trackables merged from native results, are shared
 * with frames and callers.
 */
package com.huawei.netlive.lightengine.entity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.netlive.lightengine.exception.SceneEngineError;
import com.huawei.netlive.lightengine.exception.SceneEngineException;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.AssetReader;
import unnamed.CameraController;
import unnamed.CameraHelper;
import unnamed.Trackable;

public class XRSession {
    private static final String LOG_TAG = "XRSession";

    private CameraController engine;
    private boolean initialized;

    /**
     * GL texture name for the camera SurfaceTexture; it must be set before the updateFrame call
     * that creates the texture.
     */
    private int textureId;
    private int width;
    private int height;
    private int displayRotation;

    /**
     * Queue owned by the camera controller; updateFrame consumes one entry per call.
     */
    private ConcurrentLinkedQueue<Long> timestamps;
    private SurfaceTexture cameraTexture;
    private CameraHelper cameraHelper;
    private Context context;
    private AssetManager assets;
    private String iniPath;
    private Point displaySize;
    private XRFrame currentFrame;

    /**
     * Persistent trackables keyed by id; getAllTrackables adds and updates entries but never
     * removes them.
     */
    private final ConcurrentHashMap<Integer, Trackable> trackables = new ConcurrentHashMap<Integer, Trackable>();

    private List<Map<String, String>> whitelist = new ArrayList<>();

    static {
        // Runs when the class is initialized; every native method below depends on it.
        System.loadLibrary("lightengine");
    }

    /**
     * 获取相机内参
     */
    public static native XRCameraIntrinsics nativeGetCameraIntrinsics();

    public static native FloatBuffer nativeAcquirePointCloudCp();

    public static native int nativePushCameraData(byte[] imageBuffer, int rotation, long captureTime, int imageFormat,
                                                  long frameID, long imageIndex, float duration);

    public static native int nativePushSensorData(int type, long timeStamp, float valueX, float valueY, float valueZ);

    public static native float[] getProjectionMatrix(float near, float far);

    /**
     * 获取位姿
     */
    public static native XRPose nativeGetPose(long timestamp);
    public static native XRPose nativeGetDisplayOrientedPose(long timeStamp);

    public static native int nativeSetDisplaySize(int deviceRotation, int width, int height);

    public static native int nativeLoadIni(AssetManager assetManager, String iniPath);

    public static native int nativeSlamInit();

    public static native int nativeSlamConfig();

    public static native int nativeSlamStart();

    public static native int nativeSlamStop();

    public static native int nativeSlamPause();

    public static native int nativeSlamResume();

    public static native boolean nativeGetSlamState();

    public static native Collection<Trackable> nativeGetAllTrackables(XRSession hsdkSession);

    private void resetEngine() {
        engine = null;
        initialized = false;
    }

    public XRSession(Context context) {
        this.context = context;
    }

    /**
     * Parses the whitelist JSON once and caches it while the list is non-empty. A matching entry
     * such as key = model, value = f.ini sets iniPath to "ini/f.ini", which initSlam needs. Any
     * read or parse error returns false.
     */
    private boolean isSupported(String model) {
        if (whitelist.isEmpty()) {
            try {
                String content = AssetReader.readString("ini/DeviceWhitelist.json", context);
                whitelist = (List<Map<String, String>>) new Gson().fromJson(content, new TypeToken<List<Map<String,String>>>(){}.getType());
            } catch (Throwable e) {
                Log.e(LOG_TAG, "isSupported : Failed to verify the white list, " + e.getMessage());
                return false;
            }
        }
        for (Map<String, String> item : whitelist) {
            if (Objects.equals(model, item.get("key"))) {
                iniPath = "ini/" + item.get("value");
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the native steps in a fixed order (init, load ini, set display size, config, start) and
     * returns the first non-zero code without running the later steps.
     */
    private int initSlam() {
        int err = nativeSlamInit();
        if(err != 0) return err;
        int iniErr = nativeLoadIni(assets, iniPath);
        if(iniErr != 0) return iniErr;
        int displayRes = nativeSetDisplaySize(displayRotation, displaySize.x, displaySize.y);
        if(displayRes != 0) return displayRes;
        int configRes = nativeSlamConfig();
        if(configRes !=  0) return configRes;
        return nativeSlamStart();
    }

    public void startSession() throws SceneEngineException {
        if (!isSupported(Build.MODEL)) throw new SceneEngineException(SceneEngineError.MODEL_NOT_SUPPORT);
        assets = context.getAssets();
        displaySize = new Point();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Full display pixel size; the rotation passed with it is whatever setDisplayGeometry last
        // stored, 0 by default.
        displaySize = new Point(dm.widthPixels, dm.heightPixels);
        int err = initSlam();
        // Every native failure is reported as CAMERA_ACCESS_ERROR, whatever its code.
        if (err != 0) throw new SceneEngineException(SceneEngineError.CAMERA_ACCESS_ERROR);
    }

    public void stopSession() {
        // Relies on resumeSession having created cameraHelper together with engine; the callback
        // is detached before release.
        if (engine != null) {
            engine.setOnClosedCallback(null);
            engine.release();
            engine = null;
            initialized = false;
            cameraHelper.release();
            cameraHelper = null;
            nativeSlamStop();
        }
    }

    /**
     * Requires a prior resumeSession, because engine and cameraHelper are dereferenced without
     * checks.
     */
    public void pauseSession() throws SceneEngineException {
        engine.pause();
        cameraHelper.stop();
        nativeSlamPause();
    }

    public void resumeSession() throws SceneEngineException {
        if (engine == null) {
            engine = new CameraController(context);
            // When the camera closes, engine is cleared and initialized is reset, so the next
            // resume reopens the camera and the next updateFrame rebinds the texture.
            engine.setOnClosedCallback(() -> resetEngine());
            engine.open();
            timestamps = engine.getTimestampQueue();
        }
        if (cameraHelper == null) {
            cameraHelper = new CameraHelper(context);
            cameraHelper.setEnabled(true);
        }

        engine.resume();
        cameraHelper.start();
        // Native resume runs only when the native side reports a SLAM state of true.
        if(nativeGetSlamState()) nativeSlamResume();
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public int getDisplayRotation() {
        return displayRotation;
    }

    /**
     * 帧更新函数：更新相机纹理，有新的时间戳时生成并返回新的帧，否则返回当前帧。
     */
    public XRFrame updateFrame() throws SceneEngineException {
        // updateTexImage failures are logged and swallowed so the frame logic below still runs.
        try {
            if (cameraTexture != null) {
                cameraTexture.updateTexImage();
            }
        } catch (Throwable e) {
            Log.e(LOG_TAG, "update : updateTexImage error = " + e.getMessage());
        }
        // First pass after an engine exists: replace any old SurfaceTexture, bind it to textureId,
        // start preview and return the previous frame, which may be null.
        if (initialized == false) {
            if (engine == null) {
                return currentFrame;
            }
            if (cameraTexture != null) {
                cameraTexture.release();
            }
            cameraTexture = new SurfaceTexture(textureId);
            engine.setPreviewTexture(cameraTexture);
            engine.startPreview();
            initialized = true;
            return currentFrame;
        }
        Long timestamp = timestamps.poll();
        if (timestamp == null) {
            return currentFrame;
        }
        // Drops zero or non-advancing timestamps: with a current frame at 1000, polling 1000
        // returns that frame, while 1200 creates a new one.
        if(currentFrame != null && (timestamp == 0 || timestamp <= currentFrame.getTimestamp())) {
            return currentFrame;
        }

        XRFrame frame = new XRFrame(this);
        frame.setTimestamp(timestamp);
        // initFrameData must come before syncFrameData, which dereferences the tracker it creates.
        frame.initFrameData();

        frame.syncFrameData(frame);

        currentFrame = frame;
        return currentFrame;
    }

    public int getHeight() {
        return height;
    }

    public CameraController getEngine() {
        return engine;
    }

    public int getWidth() {
        return width;
    }

    public Map<Integer, Trackable> getTrackableMap() {
        return trackables;
    }


    /**
     * Merges native results into the persistent map and skips null entries and entries without
     * data. The returned values view reflects the whole map, including entries that are absent
     * from this native result.
     */
    public Collection<Trackable> getAllTrackables() {
        Collection<Trackable> trackableList = nativeGetAllTrackables(this);
        if(trackableList != null) {
            for (Trackable trackable: trackableList) {
                if (trackable == null || trackable.getData() == null) {
                    continue;
                }
                int trackableId = trackable.getId();
                Trackable item = this.trackables.get(trackableId);
                if (item != null) {
                    item.update(trackable);
                } else {
                    this.trackables.put(trackableId, trackable);
                }
            }
        }

        return getTrackableMap().values();
    }

    /**
     * 设置显示的旋转和尺寸。
     */
    public void setDisplayGeometry(int rotation, int width, int height) {
        // XRFrame crops only for rotations 0 and 1; rotations 2 and 3 are accepted here but keep
        // the previous coordinates.
        if (rotation < 0 || rotation > 3) {
            Log.e(LOG_TAG, String.format(Locale.ENGLISH, "setDisplayGeometry: displayRotation %d ", rotation));
            throw new IllegalArgumentException("displayRotation");
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("setDisplayGeometry");
        }
        displayRotation = rotation;
        this.width = width;
        this.height = height;
        nativeSetDisplaySize(displayRotation, width, height);
    }
}
