/*
 * Local tracking state unifying three sources: ARCore's TrackingState, AR Engine's
 * ARTrackable.TrackingState and the lightengine TrackingState. Each overload maps TRACKING, PAUSED
 * and STOPPED by name and sends any other value to UNKNOWN_STATE, so later code compares against
 * one enum whatever the source.
 */
package com.huawei.netlive.sceneengine.enums;

import com.huawei.hiar.ARTrackable;

/**
 * TrackingState
 *
 */
public enum TrackingState {
    /**
     * UNKNOWN_STATE
     */
    UNKNOWN_STATE(-1),

    /**
     * TRACKING
     */
    TRACKING(0),

    /**
     * PAUSED
     */
    PAUSED(1),

    /**
     * STOPPED
     */
    STOPPED(2);

    /**
     * Codes -1 to 2 are fixed by the constructor and are not read by the converters, which match
     * on names.
     */
    final int mStateCode;

    /**
     * getTrackingState
     * 
     * @param state ar tracking state
     * @return my TrackingState
     */
    public static TrackingState getTrackingState(com.google.ar.core.TrackingState state) {
        // Switching on a null state throws NullPointerException in all three overloads, so callers
        // must pass a value.
        switch (state) {
            case TRACKING:
                return TrackingState.TRACKING;
            case PAUSED:
                return TrackingState.PAUSED;
            case STOPPED:
                return TrackingState.STOPPED;
            default:
                return TrackingState.UNKNOWN_STATE;
        }
    }

    /**
     * getTrackingState
     * 
     * @param state mar tracking state
     * @return my TrackingState
     */
    public static TrackingState getTrackingState(ARTrackable.TrackingState state) {
        switch (state) {
            case PAUSED:
                return TrackingState.PAUSED;
            case STOPPED:
                return TrackingState.STOPPED;
            case TRACKING:
                return TrackingState.TRACKING;
            default:
                return TrackingState.UNKNOWN_STATE;
        }
    }

    /**
     * getTrackingState
     * 
     * @param state mh tracking state
     * @return my TrackingState
     */
    public static TrackingState getTrackingState(com.huawei.netlive.lightengine.enums.TrackingState state) {
        // Same three-way mapping for the lightengine state; any value beyond these three becomes
        // UNKNOWN_STATE.
        switch (state) {
            case PAUSED:
                return TrackingState.PAUSED;
            case STOPPED:
                return TrackingState.STOPPED;
            case TRACKING:
                return TrackingState.TRACKING;
            default:
                return TrackingState.UNKNOWN_STATE;
        }
    }

    TrackingState(int codeValue) {
        this.mStateCode = codeValue;
    }
}
