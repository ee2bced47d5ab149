/*
 * Base for scene systems that keeps a handle fixed at construction; each Descriptor subclass
 * returns the system instance for a given Scene.
 */
package com.huawei.hms.scene.sdk.render;

public abstract class System
{
    private final long handle;

    System(long handle)
    {
        this.handle = handle;
    }

    long getHandle()
    {
        return handle;
    }

    public abstract static class Descriptor<T extends System> {
        public abstract T getSystem(final Scene scene);
    }
}
