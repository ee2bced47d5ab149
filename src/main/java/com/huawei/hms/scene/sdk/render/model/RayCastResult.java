package com.huawei.hms.scene.sdk.render.model;

import com.huawei.hms.scene.math.Vector3;
import com.huawei.hms.scene.sdk.render.Node;

/**
 * One hit of a ray or sweep cast: where, the surface normal there, and the node hit.
 */
public class RayCastResult {
    private final Vector3 position;

    private final Vector3 normal;

    private final Node node;

    public RayCastResult(Vector3 position, Vector3 normal, Node node) {
        this.position = position;
        this.normal = normal;
        this.node = node;
    }

    public Vector3 getPosition() {
        return position;
    }

    public Vector3 getNormal() {
        return normal;
    }

    public Node getNode() {
        return node;
    }
}
