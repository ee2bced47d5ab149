/*
 * Holds the point cloud of one frame from whichever of three AR engines produced it, so callers
 * can pass any of them around as one type.
 */
package unnamed;

import com.google.ar.core.PointCloud;
import com.huawei.hiar.ARPointCloud;
import com.huawei.netlive.sceneengine.enums.ARType;

/**
 * The point cloud of a frame of any AR engine.
 */
public class PointCloudWrapper extends ArWrapperBase<ARPointCloud, PointCloud, XRPointCloud> {
    public PointCloudWrapper(ARPointCloud pointCloud) {
        // Each constructor sets only its own engine's slot and tags arType to match, so readers
        // pick the slot by arType.
        this.arEngineFrame = pointCloud;
        this.arType = ARType.AR_ENGINE;
    }

    public PointCloudWrapper(PointCloud pointCloud) {
        this.arCoreFrame = pointCloud;
        this.arType = ARType.AR_CORE;
    }

    public PointCloudWrapper(XRPointCloud pointCloud) {
        this.xrFrame = pointCloud;
        this.arType = ARType.XR_ENGINE;
    }
}
