/*
 * Stand-in for the Scene Kit engine's animator (com.huawei.hms.scene.engine.component): the
 * animations of a model by name, the one playing, its state (0 none, 1 stopped, 2 paused,
 * 3 playing) and its time; it moves nothing.
 */
package com.huawei.hms.scene.engine.component;

import java.util.ArrayList;
import java.util.List;

public class Animator {
    public final List<String> animations;

    public String current;

    public int status;

    public float speed = 1f;

    public boolean inverse;

    public boolean recycle;

    public float time;

    public Animator(List<String> animations) {
        this.animations = new ArrayList<>(animations);
    }

    public void play(String name) {
        if (!name.equals(current)) {
            current = name;
            time = 0;
        }
        status = 3;
    }

    public void pause() {
        status = 2;
    }

    public void stop() {
        status = 1;
        time = 0;
    }

    /**
     * Moves the playing animation's time on; backwards when inverse.
     */
    public void step(float seconds) {
        if (status == 3) {
            time += (inverse ? -seconds : seconds) * speed;
        }
    }
}
