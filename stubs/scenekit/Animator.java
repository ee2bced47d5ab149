/*
 * Stand-in for the HMS Scene Kit animator part (com.huawei.hms.scene.sdk.render); the stand-in
 * models have no animations.
 */
package com.huawei.hms.scene.sdk.render;

import java.util.Collections;
import java.util.List;

public class Animator extends Component {
    private static final Descriptor<Animator> DESCRIPTOR = new Descriptor<>(Animator::new);

    public static Descriptor<Animator> descriptor() {
        return DESCRIPTOR;
    }

    public List<String> getAnimations() {
        return Collections.emptyList();
    }

    public Animator setInverse(boolean inverse) {
        return this;
    }

    public Animator setRecycle(boolean recycle) {
        return this;
    }

    public Animator setSpeed(float speed) {
        return this;
    }

    public Animator play(String name) {
        return this;
    }
}
