package com.huawei.acceptance.module.highspeed.view;

import android.content.Context;
import android.view.View;

/**
 * One spot of the high-speed test's progress strip: its animated factor (0 to 1) moves it across
 * the target width.
 */
public class AnimatedView extends View {
    private int target;

    private float xFactor;

    public AnimatedView(Context context) {
        super(context);
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public float getXFactor() {
        return xFactor;
    }

    public void setXFactor(float xFactor) {
        this.xFactor = xFactor;
        setTranslationX(target * xFactor);
    }
}
