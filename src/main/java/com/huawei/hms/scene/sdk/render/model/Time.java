package com.huawei.hms.scene.sdk.render.model;

/**
 * A span of time in nanoseconds, such as the time between two frames.
 */
public class Time {
    public static final Time ZERO = new Time(0);

    private final long timeNanos;

    public Time(long timeNanos) {
        this.timeNanos = timeNanos;
    }

    public long getTimeNanos() {
        return timeNanos;
    }
}
