/*
 * Exposes a node's camera as a component whose handle is the node pointer, and forwards
 * projection, clip plane, aspect, field of view and activation calls to the node API. The private
 * Descriptor adds, finds and removes the camera on a node. On success it has CameraHolder wrap the
 * node pointer. Every RemoteException is swallowed: getters fall back to 0, false, PERSPECTIVE or
 * an empty Ray, and setters still return this so calls chain.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.math.Matrix4;
import com.huawei.hms.scene.math.Ray;
import com.huawei.hms.scene.math.Vector2;

public class Camera extends Component {
    /**
     * Ordinal order matters because getProjectionMode and setProjectionMode exchange these values
     * as ints: 0 is PERSPECTIVE and 1 is ORTHOGONAL.
     */
    public enum ProjectionMode {
        PERSPECTIVE,
        ORTHOGONAL
    }
    private Camera(long handle) {
        super(handle);
    }

    /**
     * A singleton reached only through descriptor(). Each operation addresses the camera attached
     * to the given node's pointer.
     */
    private static class Descriptor extends Component.Descriptor<Camera> {

        private Descriptor() {
        }

        @Override
        Camera add(Node node) {
            try {
                // A false answer from the node API means the camera was not added, so no wrapper
                // is built.
                if (!Node.getNodeApi().addCameraComponent(node.getPointer())) {
                    return null;
                }
            } catch (RemoteException e) {
                Placeholder.doNothing();
                return null;
            }
            // The camera's handle is the node pointer, so later camera calls address the owning
            // node.
            return CameraHolder.InstanceHolder.instance.obtain(node.getPointer());
        }

        @Override
        Camera find(Node node) {
            // Each hit wraps a new Camera, so repeated finds return distinct objects with the same
            // handle. A RemoteException in hasComponent counts as absent and yields null.
            return hasComponent(node) ? CameraHolder.InstanceHolder.instance.obtain(node.getPointer()) : null;
        }

        @Override
        void remove(Node node) {
            try {
                // A failed removal is ignored silently.
                Node.getNodeApi().removeCameraComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        boolean hasComponent(Node node) {
            try {
                return Node.getNodeApi().hasCameraComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return false;
        }

        /**
         * The holder class creates the singleton on the first descriptor() call. Class
         * initialization makes that creation happen once.
         */
        private static final class DescriptorHolder {
            private static final Descriptor instance = new Descriptor();
        }
    }

    private static class CameraHolder {
        /**
         * Wraps a node's native handle; a zero handle yields no camera.
         */
        Camera obtain(long handle) {
            return handle != 0L ? new Camera(handle) : null;
        }

        private static final class InstanceHolder {
            private static final CameraHolder instance = new CameraHolder();
        }
    }

    public static Component.Descriptor<Camera> descriptor() {
        return Descriptor.DescriptorHolder.instance;
    }

    public float getAspect() {
        // Each float getter returns 0 when the remote call throws.
        float aspect = 0f;
        try {
            aspect = Node.getNodeApi().cameraGetAspect(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return aspect;
    }

    public float getFOV() {
        float fov = 0F;
        try {
            fov = Node.getNodeApi().cameraGetFov(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return fov;
    }

    public float getFarClipPlane() {
        float farClipPlane = 0F;
        try {
            farClipPlane = Node.getNodeApi().cameraGetFarClipPlane(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return farClipPlane;
    }

    public float getNearClipPlane() {
        float nearClipPlane = 0F;
        try {
            nearClipPlane = Node.getNodeApi().cameraGetNearClipPlane(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return nearClipPlane;
    }

    public ProjectionMode getProjectionMode() {
        // If the remote call throws, 0 is kept and maps to PERSPECTIVE.
        int modeValue = 0;
        try {
            modeValue = Node.getNodeApi().cameraGetProjectionMode(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The int indexes ProjectionMode by ordinal, so only 0 or 1 is accepted. Any other value
        // throws ArrayIndexOutOfBoundsException.
        return ProjectionMode.values()[modeValue];
    }

    public float getRightClipPlane() {
        float rightClipPlane = 0F;
        try {
            rightClipPlane = Node.getNodeApi().cameraGetRightClipPlane(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return rightClipPlane;
    }

    public float getTopClipPlane() {
        float topClipPlane = 0F;
        try {
            topClipPlane = Node.getNodeApi().cameraGetTopClipPlane(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return topClipPlane;
    }

    public boolean isActive() {
        boolean isActivated = false;
        try {
            isActivated = Node.getNodeApi().cameraIsActive(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return isActivated;
    }

    /**
     * screenPoint is checked before any remote call. The default new Ray() is returned if the node
     * API call throws.
     */
    public Ray screenPointToRay(Vector2 screenPoint) {
        Assertion.assertNotNull(screenPoint, new ParamsException(
            500001, "screenPoint can not be null"
        ));
        Ray ray = new Ray();
        try {
            ray = Node.getNodeApi().cameraScreenPointToRay(getHandle(), screenPoint);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return ray;
    }

    /**
     * The activation flag is forwarded as given; this class holds no activation state of its own.
     */
    public Camera setActive(boolean activate) {
        try {
            Node.getNodeApi().cameraSetActive(getHandle(), activate);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Camera setAspect(float newAspect) {
        try {
            Node.getNodeApi().cameraSetAspect(getHandle(), newAspect);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Camera setFOV(float newFov) {
        try {
            Node.getNodeApi().cameraSetFov(getHandle(), newFov);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Camera setFarClipPlane(float newFarClipPlane) {
        try {
            Node.getNodeApi().cameraSetFarClipPlane(getHandle(), newFarClipPlane);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Camera setNearClipPlane(float newNearClipPlane) {
        try {
            Node.getNodeApi().cameraSetNearClipPlane(getHandle(), newNearClipPlane);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * The matrix is checked for null through Assertion first, then passed to the node API
     * unchanged.
     */
    public Camera setProjection(Matrix4 newProjection) {
        Assertion.assertNotNull(newProjection, new ParamsException(
            500001, "projection can not be null"
        ));
        try {
            Node.getNodeApi().cameraSetProjection(getHandle(), newProjection);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * newMode must not be null, because ordinal() is called on it directly with no prior check.
     * The ordinal is what the node API receives, for example 1 for ORTHOGONAL.
     */
    public Camera setProjectionMode(ProjectionMode newMode) {
        try {
            Node.getNodeApi().cameraSetProjectionMode(getHandle(), newMode.ordinal());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * The right and top clip plane setters follow the same pattern: forward the float and return
     * this.
     */
    public Camera setRightClipPlane(float newRightClipPlane) {
        try {
            Node.getNodeApi().cameraSetRightClipPlane(getHandle(), newRightClipPlane);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    public Camera setTopClipPlane(float newTopClipPlane) {
        try {
            Node.getNodeApi().cameraSetTopClipPlane(getHandle(), newTopClipPlane);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }
}
