// Replaces ObjectWrapper of the HMS dynamic-feature SDK (com.huawei.hms.feature.dynamic, not
// served): wraps an object and gives it back.
package com.huawei.hms.feature.dynamic;

public final class ObjectWrapper<T> implements IObjectWrapper {
    private final T object;

    private ObjectWrapper(T object) {
        this.object = object;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper<?>) wrapper).object : null;
    }
}
