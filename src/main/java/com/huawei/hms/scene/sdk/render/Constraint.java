/*
 * Contract for two-node constraints; getType implementations index Type by a native code, so
 * constant order matters.
 */
package com.huawei.hms.scene.sdk.render;

public interface Constraint {

    Node getNodeA();

    Node getNodeB();

    Type getType();

    void setNodeA(final Node node);

    void setNodeB(final Node node);

    enum Type {
        FIXED,
        POINT_2_POINT,
        HINGE,
        GENERIC_6_DOF,
        CONE_TWIST,
        SPRING,
    }
}
