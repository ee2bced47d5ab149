/*
 * Local focus-mode values with one converter to ARCore's Config.FocusMode and one to AR Engine's
 * ARConfigBase.FocusMode.
 */
package com.huawei.netlive.sceneengine.enums;

import com.google.ar.core.Config;
import com.huawei.hiar.ARConfigBase;

/**
 * FocusMode
 *
 */
public enum FocusMode {
    /**
     * UNKNOWN
     */
    UNKNOWN(-1),

    /**
     * FIXED_FOCUS
     */
    FIXED_FOCUS(0),

    /**
     * AUTO_FOCUS
     */
    AUTO_FOCUS(1);

    final int mNativeCode;

    FocusMode(int codeValue) {
        this.mNativeCode = codeValue;
    }

    /**
     * getARCoreFocusMode
     *
     * @param focusMode focusMode
     * @return focus Mode
     */
    public static com.google.ar.core.Config.FocusMode getARCoreFocusMode(FocusMode focusMode) {
        // Compared with ==, so null is accepted; FIXED_FOCUS gives FIXED and every other input,
        // including UNKNOWN and null, gives AUTO.
        if (focusMode == FIXED_FOCUS) {
            return Config.FocusMode.FIXED;
        } else {
            return Config.FocusMode.AUTO;
        }
    }

    /**
     * getAREngineFocusMode
     *
     * @param focusMode focusMode
     * @return focus Mode
     */
    public static ARConfigBase.FocusMode getAREngineFocusMode(com.huawei.netlive.sceneengine.enums.FocusMode focusMode) {
        // Unlike the ARCore converter, this switch throws NullPointerException on null; each
        // constant has its own case, so none of them reaches the default.
        switch (focusMode) {
            case UNKNOWN:
                return ARConfigBase.FocusMode.UNKNOWN;
            case FIXED_FOCUS:
                return ARConfigBase.FocusMode.FIXED_FOCUS;
            case AUTO_FOCUS:
                return ARConfigBase.FocusMode.AUTO_FOCUS;
            default:
                return ARConfigBase.FocusMode.UNKNOWN;
        }
    }

}
