/*
 * Wraps the given animators in one AnimatorSet and listens to the set itself. Each end posts a
 * restart on the main looper after PAUSE_MS, and stop clears both the pending restart and the
 * running set.
 */
package com.huawei.acceptance.module.highspeed.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the spots' animations together, again a moment after each time they end, until stopped.
 */
public class SpotAnimationController extends AnimatorListenerAdapter {
    private final AnimatorSet set = new AnimatorSet();

    private static final long PAUSE_MS = 300;

    private boolean stopped = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable restart = () -> {
        if (!stopped) {
            set.start();
        }
    };

    public SpotAnimationController(Animator[] animators) {
        set.playTogether(animators);
        set.addListener(this);
    }

    public void start() {
        stopped = false;
        set.start();
    }

    public void stop() {
        // Set before cancel, because cancelling the set also calls onAnimationEnd, which would
        // otherwise post another restart.
        stopped = true;
        handler.removeCallbacks(restart);
        set.cancel();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!stopped) {
            handler.postDelayed(restart, PAUSE_MS);
        }
    }
}
