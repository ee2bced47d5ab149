package com.huawei.operation.util.zxing.common;

/**
 * Gives the implementation of an interface that this platform supports; every Android version the
 * app runs on supports the default one.
 */
public abstract class PlatformSupportManager<T> {
    private final T defaultImplementation;

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
        if (!managedInterface.isInstance(defaultImplementation)) {
            throw new IllegalArgumentException();
        }
        this.defaultImplementation = defaultImplementation;
    }

    public final T build() {
        return defaultImplementation;
    }
}
