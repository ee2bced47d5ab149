/*
 * Stand-in for the HMS Scene Kit node (com.huawei.hms.scene.sdk.render): a named node with its
 * parts and children; it draws nothing.
 */
package com.huawei.hms.scene.sdk.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class Node {
    private static long nextHandle = 1;

    private final long handle = nextHandle++;

    private final Map<Component.Descriptor<?>, Component> components = new HashMap<>();

    final List<Node> children = new ArrayList<>();

    private boolean active = true;

    Node() {
        addComponent(Transform.descriptor());
    }

    public <T extends Component> T addComponent(Component.Descriptor<T> descriptor) {
        T component = descriptor.create();
        components.put(descriptor, component);
        return component;
    }

    @SuppressWarnings("unchecked")
    public <T extends Component> T getComponent(Component.Descriptor<T> descriptor) {
        return (T) components.get(descriptor);
    }

    public long getHandle() {
        return handle;
    }

    public boolean isActive() {
        return active;
    }

    public Node setActive(boolean active) {
        this.active = active;
        return this;
    }

    public void traverseDescendants(Consumer<Node> consumer) {
        consumer.accept(this);
        for (Node child : children) {
            child.traverseDescendants(consumer);
        }
    }
}
