package com.huawei.hms.scene.api.render.model;

/**
 * A pose (morph target) of a node by name, and its weight.
 */
public class PosePair {
    private final String name;

    private final float weight;

    public PosePair(String name, float weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public float getWeight() {
        return weight;
    }
}
