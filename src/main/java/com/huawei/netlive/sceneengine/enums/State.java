package com.huawei.netlive.sceneengine.enums;

import com.google.ar.core.LightEstimate;
import com.huawei.hiar.ARLightEstimate;

/**
 * State
 *
 */
public enum State {
    /**
     * UNKNOWN_STATE
     */
    UNKNOWN_STATE(-1),

    /**
     * NOT_VALID
     */
    NOT_VALID(0),

    /**
     * VALID
     */
    VALID(1);

    /**
     * Codes run from -1 to 1, so UNKNOWN_STATE is -1, not its ordinal 0.
     */
    final int nativeCode;

    /**
     * getLightEstimate
     * 
     * @param state ar state
     * @return mh light estimate
     */
    public static State getLightEstimate(LightEstimate.State state) {
        // Any ARCore state other than VALID or NOT_VALID maps to UNKNOWN_STATE. A null argument
        // throws NullPointerException.
        switch (state) {
            case VALID:
                return VALID;
            case NOT_VALID:
                return NOT_VALID;
            default:
                return UNKNOWN_STATE;
        }
    }

    /**
     * getLightEstimate
     * 
     * @param state ar state
     * @return mh light estimate state
     */
    public static State getLightEstimate(ARLightEstimate.State state) {
        // Same mapping for AREngine light estimate states; anything unmatched becomes
        // UNKNOWN_STATE.
        switch (state) {
            case VALID:
                return VALID;
            case NOT_VALID:
                return NOT_VALID;
            default:
                return UNKNOWN_STATE;

        }
    }

    State(int codeValue) {
        this.nativeCode = codeValue;
    }
}
