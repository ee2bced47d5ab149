/*
 * Spins an image view in place as a loading indicator: startLoading sets off an endless, even turn
 * about the view's centre, and stopLoading clears it.
 */
package com.huawei.acceptance.modulewifidialtest.codec;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns the loading icon of a dial test item while the item runs.
 */
public final class ResultIconUtils {
    private ResultIconUtils() {
    }

    public static void startLoading(ImageView icon, Context context) {
        // An icon that already has any animation is left alone, so repeated calls do not restart
        // the spin.
        if (icon.getAnimation() != null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn takes the platform's long animation time.
        rotate.setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime));
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotate);
    }

    public static void stopLoading(ImageView icon) {
        icon.clearAnimation();
    }
}
