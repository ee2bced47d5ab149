/*
 * Stand-in for the HMS Scene Kit scene (com.huawei.hms.scene.sdk.render): keeps its nodes and
 * settings; it draws nothing.
 */
package com.huawei.hms.scene.sdk.render;

import com.huawei.hms.scene.math.Vector4;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    private final List<Node> nodes = new ArrayList<>();

    public Node createNode(String name) {
        Node node = new Node();
        nodes.add(node);
        return node;
    }

    public Node createNodeFromModel(Model model) {
        return createNode(null);
    }

    public Scene destroyNode(Node node) {
        nodes.remove(node);
        return this;
    }

    public Scene setBackground(Texture texture) {
        return this;
    }

    public Scene setBackgroundTransform(Vector4 transform) {
        return this;
    }

    public Scene setSHCoefficients(float[] coefficients) {
        return this;
    }
}
