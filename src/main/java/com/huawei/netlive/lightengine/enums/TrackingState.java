/*
 * Tracking states, each tagged with an integer code from 0 to 3 stored in a package-visible field.
 */
package com.huawei.netlive.lightengine.enums;

public enum TrackingState {
    /**
     * 未知跟踪状态
     */
    UNKNOWN_STATE(0),

    /**
     * 正常跟踪状态
     */
    TRACKING(1),

    /**
     * 其他原因暂停跟踪状态
     */
    PAUSED(2),

    /**
     * 跟踪停止
     */
    STOPPED(3);

    final int mStateCode;

    TrackingState(int code) {
        mStateCode = code;
    }
}
