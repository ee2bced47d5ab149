package unnamed;

import android.opengl.Matrix;

import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.sdk.render.Light;
import com.huawei.netlive.renderlight.infrastructure.enums.LightIntensityEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Render settings of the AR scene: lighting, the tile sets to load, how many models stay loaded,
 * and the movement that starts a new loading pass.
 */
public class SceneSettings {
    private final float[] transform = new float[16];

    private final List<StatusInfo> lights = new ArrayList<>();

    private boolean shadowsEnabled;

    private boolean antiAliasing;

    private boolean depthTest = true;

    public SceneSettings() {
        Matrix.setIdentityM(transform, 0);
    }

    public void setShadowsEnabled(boolean enabled) {
        this.shadowsEnabled = enabled;
    }

    public void setAntiAliasing(boolean enabled) {
        this.antiAliasing = enabled;
    }

    public void setDepthTest(boolean enabled) {
        this.depthTest = enabled;
    }

    public float getAmbientIntensity() {
        return 1.0f;
    }

    public float getDirectIntensity() {
        return 1.0f;
    }

    public float getTemperature() {
        return 1.0f;
    }

    public LightIntensityEnum getIntensityLevel() {
        return LightIntensityEnum.THREE_LEVEL;
    }

    public Light.Type getLightType() {
        return Light.Type.DIRECTIONAL;
    }

    /**
     * Models kept loaded at most.
     */
    public int getLightCount() {
        return 20;
    }

    public float[] getTransform() {
        return transform;
    }

    /**
     * Turn, in degrees, that counts as a move.
     */
    public float getRange() {
        return 30.0f;
    }

    /**
     * Distance, in metres, that counts as a move.
     */
    public float getBias() {
        return 1.0f;
    }

    /**
     * Distance, in metres, within which a model is near the camera.
     */
    public float getNearDistance() {
        return 10.0f;
    }

    public List<StatusInfo> getLights() {
        return lights;
    }

    public Matrix4 getMatrix() {
        return new Matrix4(transform);
    }

    public boolean isShadowsEnabled() {
        return shadowsEnabled;
    }

    public boolean isAntiAliasing() {
        return antiAliasing;
    }

    public boolean isDepthTest() {
        return depthTest;
    }

    public boolean isHdrEnabled() {
        return false;
    }

    public boolean isDebugMode() {
        return false;
    }

    public boolean isFogEnabled() {
        return false;
    }

    public boolean isSoftShadows() {
        return false;
    }

    public boolean isMultiSampled() {
        return false;
    }
}
