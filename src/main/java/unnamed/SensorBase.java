package unnamed;

import com.huawei.netlive.sceneengine.enums.ARType;

/**
 * Holds the light estimate of AR Engine or of ARCore.
 */
public class SensorBase<E, C> {
    protected E engineLight;

    protected C coreLight;

    protected ARType type;
}
