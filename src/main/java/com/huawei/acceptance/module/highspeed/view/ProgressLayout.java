package com.huawei.acceptance.module.highspeed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The high-speed test's progress strip, which holds its moving spots (five, one a loading icon).
 */
public class ProgressLayout extends FrameLayout {
    private static final int SPOTS_COUNT = 5;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSpotsCount() {
        return SPOTS_COUNT;
    }
}
