/*
 * Stand-in for the Scene Kit engine (com.huawei.hms.scene.engine): what every engine object shares,
 * the number the kit hands the SDK in place of its native pointer, unique in the process.
 */
package com.huawei.hms.scene.engine;

import java.util.concurrent.atomic.AtomicLong;

public abstract class NativeObject {
    private static final AtomicLong NEXT = new AtomicLong(1);

    private final long pointer = NEXT.getAndIncrement();

    public long getCPtr() {
        return pointer;
    }
}
