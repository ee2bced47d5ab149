/*
 * Manages rendering settings and SDK start-up through one lazily created shared instance.
 * getInstance and reset both lock on the class, so creating and clearing the instance cannot
 * interleave. The settings object is static: the settings getters and setters all read or write
 * it, and the setters return this for chaining. Building an instance or calling reset replaces
 * that object with a new SceneSettings. initialize starts the scene SDK synchronously with the
 * GLES backend and records success in a static flag.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.scene.common.base.error.exception.UpdateNeededException;
import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.sdk.render.Light;
import com.huawei.hms.scene.sdk.render.SceneKit;
import com.huawei.netlive.renderlight.infrastructure.enums.InitStatusEnums;
import com.huawei.netlive.renderlight.infrastructure.enums.LightIntensityEnum;

import java.util.List;

/**
 * 场景渲染管理，基于 SceneKit
 */
public class SceneManager {

    /**
     * Static, so it survives reset: after a reset, initialize still returns success at once
     * without starting the SDK again. It is set only after initializeSync returns without
     * throwing.
     */
    private static boolean sdkInitialized;
    /**
     * An instance kept across reset still reads and writes this shared field, so it sees the
     * replacement settings, not the ones it was created with.
     */
    private static SceneSettings settings;
    private static SceneManager instance;
    private SceneListener listener;
    private boolean enabled = true;

    private SceneManager() {
        settings = new SceneSettings();
    }

    public static SceneManager getInstance() {
        synchronized (SceneManager.class) {
            if (instance == null) {
                instance = new SceneManager();
            }
            return instance;
        }
    }

    private SceneSettings getSettings() {
        return settings;
    }

    public SceneManager setShadowsEnabled(boolean enabled) {
        settings.setShadowsEnabled(enabled);
        return this;
    }

    public SceneManager setAntiAliasing(boolean enabled) {
        settings.setAntiAliasing(enabled);
        return this;
    }

    public float getAmbientIntensity() {
        return getSettings().getAmbientIntensity();
    }

    public SceneListener getListener() {
        return listener;
    }

    public float getDirectIntensity() {
        return getSettings().getDirectIntensity();
    }

    public float getTemperature() {
        return getSettings().getTemperature();
    }

    public LightIntensityEnum getIntensityLevel() {
        return settings.getIntensityLevel();
    }

    public Light.Type getLightType() {
        return getSettings().getLightType();
    }

    public int getLightCount() {
        return getSettings().getLightCount();
    }

    public float[] getTransform() {
        return settings.getTransform();
    }

    public float getRange() {
        return getSettings().getRange();
    }

    public float getBias() {
        return getSettings().getBias();
    }

    public List<StatusInfo> getLights() {
        return getSettings().getLights();
    }

    public Matrix4 getMatrix() {
        return getSettings().getMatrix();
    }

    public InitStatusEnums initialize(Context context, String appId) {
        if (sdkInitialized) {
            return InitStatusEnums.RES_CODE_SUCCESS;
        }
        // The context is passed to ContextHolder before start-up is tried, so this call happens
        // even when initialization fails.
        ContextHolder.setAppContext(context);
        SceneKit.Property property = SceneKit.Property.builder()
                .setAppId(appId)
                .setGraphicsBackend(SceneKit.Property.GraphicsBackend.GLES)
                .build();
        try {
            SceneKit.getInstance().setProperty(property).initializeSync(context);
            sdkInitialized = true;
        } catch (UpdateNeededException e) {
            return InitStatusEnums.REQ_CODE_UPDATE;
        } catch (Exception e) {
            return InitStatusEnums.REQ_CODE_REEOR;
        }
        return InitStatusEnums.RES_CODE_SUCCESS;
    }

    public boolean isShadowsEnabled() {
        return getSettings().isShadowsEnabled();
    }

    public boolean isAntiAliasing() {
        return getSettings().isAntiAliasing();
    }

    public boolean isHdrEnabled() {
        return getSettings().isHdrEnabled();
    }

    public boolean isDebugMode() {
        return settings.isDebugMode();
    }

    public boolean isFogEnabled() {
        return getSettings().isFogEnabled();
    }

    public boolean isSoftShadows() {
        return getSettings().isSoftShadows();
    }

    public boolean isMultiSampled() {
        return getSettings().isMultiSampled();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Clears the instance so the next getInstance builds a new manager, and the listener held by
     * the old instance is not carried over.
     */
    public void reset() {
        synchronized (SceneManager.class) {
            settings = new SceneSettings();
            instance = null;
        }
    }

    public SceneManager setListener(SceneListener listener) {
        this.listener = listener;
        return this;
    }

    public SceneManager setDepthTest(boolean enabled) {
        settings.setDepthTest(enabled);
        return this;
    }

    public float getNearDistance() {
        return getSettings().getNearDistance();
    }
}
