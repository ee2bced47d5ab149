package com.huawei.acceptance.module.highspeed.view;

import android.animation.TimeInterpolator;

/**
 * Moves a spot fast at the ends of its run and slowly through the middle, where the spots gather.
 */
public class SpotInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        double centred = 2 * input - 1;
        return (float) ((Math.pow(centred, 3) + 1) / 2);
    }
}
