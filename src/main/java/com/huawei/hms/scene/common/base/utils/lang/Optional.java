/*
 * Minimal immutable optional. ofNullable returns the one shared EMPTY instance for null, while of
 * rejects null.
 */
package com.huawei.hms.scene.common.base.utils.lang;

import java.util.NoSuchElementException;

/**
 * A value that may be absent.
 */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value can not be null");
        }
        return new Optional<>(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> ofNullable(T value) {
        // The unchecked cast holds because EMPTY carries no value of any type.
        return value == null ? (Optional<T>) EMPTY : new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * Throws when the value is empty, so check isPresent first.
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("no value present");
        }
        return value;
    }
}
