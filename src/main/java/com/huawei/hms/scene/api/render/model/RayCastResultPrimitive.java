package com.huawei.hms.scene.api.render.model;

import com.huawei.hms.scene.math.Vector3;

/**
 * One hit of a ray or sweep: where, the surface normal there, and the native pointer of the node
 * hit (0 for none).
 */
public class RayCastResultPrimitive {
    private final Vector3 position;

    private final Vector3 normal;

    private final long nodePointer;

    public RayCastResultPrimitive(Vector3 position, Vector3 normal, long nodePointer) {
        this.position = position;
        this.normal = normal;
        this.nodePointer = nodePointer;
    }

    public Vector3 getPosition() {
        return position;
    }

    public Vector3 getNormal() {
        return normal;
    }

    public long getNodePointer() {
        return nodePointer;
    }
}
