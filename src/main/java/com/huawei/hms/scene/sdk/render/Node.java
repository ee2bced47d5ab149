package com.huawei.hms.scene.sdk.render;

import android.os.RemoteException;

import com.huawei.hms.scene.api.impl.render.defaults.DefaultNodeApi;
import com.huawei.hms.scene.api.render.INodeApi;
import com.huawei.hms.scene.api.render.IRenderApiCreator;
import com.huawei.hms.scene.common.base.error.exception.ParamsException;
import com.huawei.hms.scene.common.base.utils.Logger;
import com.huawei.hms.scene.common.base.utils.Placeholder;
import com.huawei.hms.scene.common.base.utils.check.Assertion;
import com.huawei.hms.scene.common.base.utils.lang.function.Consumer;
import com.huawei.hms.scene.math.Box;
import com.huawei.hms.scene.math.Vector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Node in {@link Scene}.
 * <p>
 * A node can hold a set of {@link Component} instances and can have child nodes, forming a hierarchy.
 */
public class Node {
    private final static Logger logger = Logger.withTag("RenderFoundation");
    /**
     * The API is created once, on the first getNodeApi call. If the creator is missing, throws, or
     * returns null, the error is logged and DefaultNodeApi is used, so getNodeApi never returns
     * null.
     */
    private static class NodeApiHolder {
        private static final INodeApi api;
        static {
            IRenderApiCreator apiCreator = (IRenderApiCreator) RenderApiProvider.getInstance().getApiCreator();
            INodeApi nodeApi = null;

            if (apiCreator != null) {
                try {
                    nodeApi = apiCreator.createNodeApi();
                } catch (RemoteException e) {
                    Placeholder.doNothing();
                }
            }

            if (nodeApi != null) {
                api = nodeApi;
            } else {
                logger.error("failed to create node api, SceneKit module is not ready");
                api = new DefaultNodeApi();
            }
        }
    }

    static INodeApi getNodeApi() {
        return NodeApiHolder.api;
    }

    static NodeCache getNodeCache() {
        return NodeCache.Holder.instance;
    }

    /**
     * Keyed by native handle, so nodes reached through getChildren, getParent or ray casts for one
     * handle are the same object. Entries leave only through remove.
     */
    static class NodeCache {
        static final class Holder {
            static final NodeCache instance = new NodeCache();
        }

        private final Map<Long, Node> nodes;

        private NodeCache() {
            nodes = new HashMap<>();
        }

        Node getOrCreate(long handle) {
            // A zero handle means no node. It yields null and is not cached.
            if (handle == 0) {
                return null;
            }
            if (nodes.containsKey(handle)) {
                return nodes.get(handle);
            }

            Node node = new Node(handle);
            nodes.put(handle, node);

            return node;
        }

        void remove(Node node) {
            nodes.remove(node.getPointer());
        }
    }

    private final long handle;

    private Node(long handle) {
        this.handle = handle;
    }

    long getPointer() {
        return handle;
    }

    /**
     * Add a child node to the current node.
     *
     * @param child A child node to add.
     * @return Instance of this node.
     */
    public Node addChild(Node child) {
        Assertion.assertNotNull(child, new ParamsException(500001, "child can not be null"));
        try {
            // The child's stored pointer is sent as is; it is not checked against zero here.
            getNodeApi().addChild(handle, child.getPointer());
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * Add the {@link Component} described by the given descriptor.
     *
     * @param descriptor Component descriptor.
     * @param <T> Component type.
     * @return Component instance added.
     */
    public <T extends Component> T addComponent(Component.Descriptor<T> descriptor) {
        Assertion.assertNotNull(descriptor, new ParamsException(500001, "descriptor can not be null"));
        // The result comes from the descriptor, which may be null; the light descriptor returns
        // null when the remote add fails.
        return descriptor.add(this);
    }

    /**
     * Returns bounding box of the Node.
     *
     * @return The bounding {@link Box}.
     */
    public Box getBoundingBox() {
        // On RemoteException a box with both corners at the zero vector is returned.
        Box result = new Box(Vector3.ZERO, Vector3.ZERO);
        try {
            result = getNodeApi().getBoundingBox(handle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Get current node children.
     *
     * @return A list of children.
     */
    public List<Node> getChildren() {
        // Starts as an empty array, so a failed call produces an empty list rather than null.
        long[] handles = new long[0];
        try {
            handles = getNodeApi().getChildren(handle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }

        List<Node> result = new ArrayList<>();
        for (long handle : handles) {
            // A zero handle from the remote side would add a null entry, because getOrCreate maps
            // 0 to null.
            result.add(Node.getNodeCache().getOrCreate(handle));
        }
        return result;
    }

    /**
     * Retrieve component from node.
     * @param descriptor component descriptor.
     * @param <T> component type.
     * @return component instance or null if component is not available.
     */
    public <T extends Component> T getComponent(Component.Descriptor<T> descriptor) {
        Assertion.assertNotNull(descriptor, new ParamsException(500001, "descriptor can not be null"));
        return descriptor.find(this);
    }

    /**
     * Get node handler.
     *
     * @return Node handler.
     */
    public long getHandle() {
        // This asks the remote side, unlike getPointer, which returns the stored handle. It
        // returns 0 if the call fails.
        long result = 0;
        try {
            result = getNodeApi().getHandle(handle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Get node name.
     *
     * @return Node name.
     */
    public String getName() {
        String result = "";
        try {
            result = getNodeApi().getName(handle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Get parent node.
     *
     * @return Parent node.
     */
    public Node getParent() {
        try {
            // A zero parent handle becomes null through the cache, and so does a RemoteException.
            return Node.getNodeCache().getOrCreate(getNodeApi().getParent(handle));
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return null;
    }

    /**
     * Check if a node is active now.
     *
     * @return The active status.
     */
    public boolean isActive() {
        boolean result = false;
        try {
            result = getNodeApi().isActive(handle);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return result;
    }

    /**
     * Remove a component from a node.
     *
     * @param descriptor Component's descriptor.
     * @param <T> Component's type.
     * @return Instance of this node.
     */
    public <T extends Component> Node removeComponent(Component.Descriptor<T> descriptor) {
        Assertion.assertNotNull(descriptor, new ParamsException(500001, "descriptor can not be null"));
        descriptor.remove(this);
        return this;
    }

    /**
     * Set state active or not active for a node.
     *
     * @param active Whether or not it is active.
     * @return Instance of this node.
     */
    public Node setActive(boolean active) {
        try {
            getNodeApi().setActive(handle, active);
        } catch (RemoteException e) {
            Placeholder.doNothing();
        }
        return this;
    }

    /**
     * A method to handle all direct child node.
     * @param consumer consuming function
     */
    public void traverseChildren(Consumer<Node> consumer) {
        Assertion.assertNotNull(consumer, new ParamsException(500001, "consumer can not be null"));
        // The child list is fetched once before iterating. Children added or removed by the
        // consumer do not change this pass.
        List<Node> children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            consumer.accept(children.get(i));
        }
    }

    /**
     * A method to handle all descendants.
     * @param consumer consuming function
     */
    public void traverseDescendants(Consumer<Node> consumer) {
        Assertion.assertNotNull(consumer, new ParamsException(500001, "consumer can not be null"));

        // Depth-first pre-order: each child is passed to the consumer before its own descendants,
        // and this node itself is never visited. Each level makes one remote getChildren call and
        // one recursion frame.
        List<Node> children = getChildren();
        for (Node child : children) {
            consumer.accept(child);
            child.traverseDescendants(consumer);
        }
    }
}
