package unnamed;

import com.huawei.netlive.sceneengine.enums.ARType;

/**
 * Holds one object of whichever AR engine is in use: AR Engine, ARCore or the XR engine.
 */
public class ArWrapperBase<E, C, X> {
    protected E arEngineFrame;

    protected C arCoreFrame;

    protected X xrFrame;

    protected ARType arType;
}
