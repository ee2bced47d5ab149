/*
 * Stand-in for the HUAWEI AR Engine session configuration (com.huawei.hiar): its camera focus
 * modes.
 */
package com.huawei.hiar;

public class ARConfigBase {
    public enum FocusMode {
        UNKNOWN,
        FIXED_FOCUS,
        AUTO_FOCUS
    }
}
