/*
 * Stand-in replacing MPAndroidChart's ChartAnimator (com.github.mikephil.charting.animation), which
 * no registry here serves: the phases (0 to 1) that grow a chart along x or y while it animates.
 */
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    /**
     * @param listener called on every frame, usually to redraw the chart
     */
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    private void animate(int durationMillis, boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            float phase = (float) animation.getAnimatedValue();
            if (alongX) {
                mPhaseX = phase;
            } else {
                mPhaseY = phase;
            }
            mListener.onAnimationUpdate(animation);
        });
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
