/*
 * Wraps a detected plane from one of three AR backends behind one interface. Each constructor
 * stores a single backend plane and records its ARType. Every getter then checks that type and
 * forwards the call to the matching backend. Pose and tracking state are converted into the
 * engine's own types through CommonUtils and TrackingState.
 */
package unnamed;

import com.google.ar.core.Plane;
import com.huawei.hiar.ARPlane;
import com.huawei.netlive.sceneengine.enums.ARType;
import com.huawei.netlive.sceneengine.enums.TrackingState;
import com.huawei.netlive.sceneengine.utils.CommonUtils;

import java.nio.FloatBuffer;

public class ArPlaneWrapper extends ArWrapperBase<ARPlane, Plane, XrPlane> {
    /**
     * Only arEnginePlane is assigned here, and the getters rely on arType to pick it.
     */
    public ArPlaneWrapper(ARPlane arEnginePlane) {
        this.arEnginePlane = arEnginePlane;
        this.arType = ARType.AR_ENGINE;
    }

    public ArPlaneWrapper(Plane arCorePlane) {
        this.arCorePlane = arCorePlane;
        this.arType = ARType.AR_CORE;
    }

    public ArPlaneWrapper(XrPlane xrEnginePlane) {
        this.xrEnginePlane = xrEnginePlane;
        this.arType = ARType.XR_ENGINE;
    }

    /**
     * Any arType other than AR_CORE or AR_ENGINE falls through to the XR plane, the same fallback
     * every getter uses.
     */
    public Pose getCenterPose() {
        if (arType == ARType.AR_CORE) {
            return CommonUtils.convertPose(arCorePlane.getCenterPose());
        }
        if (arType == ARType.AR_ENGINE) {
            return CommonUtils.convertPose(arEnginePlane.getCenterPose());
        }
        return CommonUtils.convertPose(xrEnginePlane.getCenterPose());
    }

    public float getExtentX() {
        if (arType == ARType.AR_CORE) {
            return arCorePlane.getExtentX();
        }
        if (arType == ARType.AR_ENGINE) {
            return arEnginePlane.getExtentX();
        }
        return xrEnginePlane.getExtentX();
    }

    public float getExtentZ() {
        if (arType == ARType.AR_CORE) {
            return arCorePlane.getExtentZ();
        }
        if (arType == ARType.AR_ENGINE) {
            return arEnginePlane.getExtentZ();
        }
        return xrEnginePlane.getExtentZ();
    }

    public FloatBuffer getPolygon() {
        if (arType == ARType.AR_CORE) {
            return arCorePlane.getPolygon();
        }
        if (arType == ARType.AR_ENGINE) {
            // AR Engine names this call getPlanePolygon, while the other backends use getPolygon.
            return arEnginePlane.getPlanePolygon();
        }
        return xrEnginePlane.getPolygon();
    }

    /**
     * Returns the plane that absorbed this one, wrapped in a new ArPlaneWrapper of the same
     * backend, or null when the backend reports none. A fresh wrapper is built on each call, so
     * results should not be compared by identity.
     */
    public ArPlaneWrapper getSubsumedBy() {
        if (arType == ARType.AR_CORE) {
            Plane subsumedBy = arCorePlane.getSubsumedBy();
            return subsumedBy != null ? new ArPlaneWrapper(subsumedBy) : null;
        }
        if (arType == ARType.AR_ENGINE) {
            ARPlane subsumedBy = arEnginePlane.getSubsumedBy();
            return subsumedBy != null ? new ArPlaneWrapper(subsumedBy) : null;
        }

        XrPlane xrPlane = xrEnginePlane.getSubsumedBy();
        return xrPlane != null ? new ArPlaneWrapper(xrPlane) : null;
    }

    public TrackingState getTrackingState() {
        if (arType == ARType.AR_CORE) {
            return TrackingState.getTrackingState(arCorePlane.getTrackingState());
        }
        if (arType == ARType.AR_ENGINE) {
            return TrackingState.getTrackingState(arEnginePlane.getTrackingState());
        }
        return TrackingState.getTrackingState(xrEnginePlane.getTrackingState());
    }
}
