/*
 * Names the three AR back ends, each with a display string.
 */
package com.huawei.netlive.sceneengine.enums;

/**
 * ARType
 *
 */
public enum ARType {
    /**
     * AR_ENGINE
     */
    AR_ENGINE("AREngine"),

    /**
     * AR_CORE
     */
    AR_CORE("ARCore"),

    /**
     * XR_ENGINE
     */
    XR_ENGINE("XREngine");

    /**
     * Package-private, so it is readable only within this package.
     */
    final String type;

    ARType(String type) {
        this.type = type;
    }
}
