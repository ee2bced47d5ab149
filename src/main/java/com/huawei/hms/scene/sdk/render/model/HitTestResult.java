package com.huawei.hms.scene.sdk.render.model;

import com.huawei.hms.scene.sdk.render.Node;

/**
 * What a hit test on a render view found: the node under the point, or null.
 */
public class HitTestResult {
    private final Node node;

    public HitTestResult(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }
}
