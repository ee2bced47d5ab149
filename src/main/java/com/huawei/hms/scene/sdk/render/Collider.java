/*
 * Exposes a node's collider as a component whose handle is the node pointer, and creates collision
 * shapes on it. The Descriptor adds, finds and removes the collider through the node API. Each
 * create method asks the node API for a new native shape handle, then hands that handle to the
 * matching shape class's cache to get a wrapper. If the remote call throws, the handle stays 0 and
 * that 0 is still passed to the cache.
 */
package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.common.base.utils.Placeholder;

public class Collider extends Component {
    private Collider(long handle) {
        super(handle);
    }

    /**
     * Unlike the Animator and Camera descriptors, this class is public. Its constructor is still
     * private, so DescriptorHolder holds the only instance.
     */
    public static class Descriptor extends Component.Descriptor<Collider> {

        private Descriptor() {
        }

        @Override
        Collider add(Node node) {
            try {
                if (!Node.getNodeApi().addColliderComponent(node.getPointer())) {
                    return null;
                }
            } catch (RemoteException e) {
                Placeholder.doNothing();
                return null;
            }
            // The collider wrapper reuses the node pointer as its handle.
            return ColliderHolder.InstanceHolder.instance.obtain(node.getPointer());
        }

        @Override
        Collider find(Node node) {
            // A RemoteException in hasComponent reads as absent, so find returns null. Each hit
            // builds a new Collider object.
            return hasComponent(node) ? ColliderHolder.InstanceHolder.instance.obtain(node.getPointer()) : null;
        }

        @Override
        void remove(Node node) {
            try {
                // A failed removal is ignored silently.
                Node.getNodeApi().removeColliderComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
        }

        boolean hasComponent(Node node) {
            try {
                return Node.getNodeApi().hasColliderComponent(node.getPointer());
            } catch (RemoteException e) {
                Placeholder.doNothing();
            }
            return false;
        }

        private static final class DescriptorHolder {
            private static final Descriptor instance = new Descriptor();
        }
    }
    private static class ColliderHolder {
        /**
         * Wraps a node's native handle.
         */
        Collider obtain(long handle) {
            // Builds a new wrapper for any handle passed in, with no zero check.
            return new Collider(handle);
        }

        private static final class InstanceHolder {
            private static final ColliderHolder instance = new ColliderHolder();
        }
    }

    /**
     * Returns the single Descriptor instance, created on the first call.
     */
    public static Component.Descriptor<Collider> descriptor() {
        return Descriptor.DescriptorHolder.instance;
    }



    public BoxShape createBoxShape() {
        // The value 0 is kept if the remote call throws, and that 0 becomes the cache key below.
        long pointerAddress = 0L;
        try {
            pointerAddress = Node.getNodeApi().colliderCreateBoxShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // Through shapeCache(), repeated calls that return one native handle yield the same
        // BoxShape.
        return BoxShape.shapeCache().obtain(pointerAddress);
    }

    public CapsuleShape createCapsuleShape() {
        long pointerAddress = 0L;
        try {
            pointerAddress = Node.getNodeApi().colliderCreateCapsuleShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The same caching path as createBoxShape, through CapsuleShape's handle-keyed cache.
        return CapsuleShape.shapeCache().obtain(pointerAddress);
    }

    public ConeShape createConeShape() {
        long pointerAddress = 0L;
        try {
            pointerAddress = Node.getNodeApi().colliderCreateConeShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        // The cone, cylinder, plane and sphere shapes go through getCache().getOrCreate instead of
        // shapeCache().obtain.
        return ConeShape.getCache().getOrCreate(pointerAddress);
    }

    public CylinderShape createCylinderShape() {
        long pointerAddress = 0L;
        try {
            pointerAddress = Node.getNodeApi().colliderCreateCylinderShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return CylinderShape.getCache().getOrCreate(pointerAddress);
    }

    public PlaneShape createPlaneShape() {
        long pointerAddress = 0L;
        try {
            pointerAddress =Node.getNodeApi().colliderCreatePlaneShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return PlaneShape.getCache().getOrCreate(pointerAddress);
    }

    public SphereShape createSphereShape() {
        long pointerAddress = 0L;
        try {
            pointerAddress = Node.getNodeApi().colliderCreateSphereShape(getHandle());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return SphereShape.getCache().getOrCreate(pointerAddress);
    }

}
