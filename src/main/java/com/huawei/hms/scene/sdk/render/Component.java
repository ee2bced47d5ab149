/*
 * Base class of node components: it holds the native handle that component calls pass on, and
 * defines the add, find and remove contract that each component type must implement.
 */
package com.huawei.hms.scene.sdk.render;

public abstract class Component {
    private final long handle;

    Component(long nativeHandle) {
        handle = nativeHandle;
    }

    long getHandle() {
        return handle;
    }

    public abstract static class Descriptor<T extends Component> {
        abstract T add(Node node);

        abstract T find(Node node);

        abstract void remove(Node node);
    }
}
