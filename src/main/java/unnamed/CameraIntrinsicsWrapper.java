/*
 * Wraps camera intrinsics from one of two AR back ends. Each constructor stores the object in the
 * matching inherited field and sets arType to ARType.AR_ENGINE or ARType.AR_CORE, so callers can
 * tell which field is set.
 */
package unnamed;

import com.google.ar.core.CameraIntrinsics;
import com.huawei.hiar.ARCameraIntrinsics;
import com.huawei.netlive.lightengine.entity.XRCameraIntrinsics;
import com.huawei.netlive.sceneengine.enums.ARType;

/**
 * 相机内参转换包装类
 *
 */
public class CameraIntrinsicsWrapper extends ArWrapperBase<ARCameraIntrinsics, CameraIntrinsics, XRCameraIntrinsics> {
    public CameraIntrinsicsWrapper(ARCameraIntrinsics arEngineIntrinsics) {
        this.arEngineIntrinsics = arEngineIntrinsics;
        this.arType = ARType.AR_ENGINE;
    }

    public CameraIntrinsicsWrapper(CameraIntrinsics arCoreIntrinsics) {
        this.arCoreIntrinsics = arCoreIntrinsics;
        this.arType = ARType.AR_CORE;
    }
}
