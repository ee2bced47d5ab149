package com.huawei.hms.scene.common.base.utils.lang.function;

/**
 * An operation on one value.
 */
public interface Consumer<T> {
    void accept(T value);
}
