/*
 * Stand-in for the HUAWEI AR Engine trackable states (com.huawei.hiar).
 */
package com.huawei.hiar;

public interface ARTrackable {
    enum TrackingState {
        TRACKING, PAUSED, STOPPED
    }
}
