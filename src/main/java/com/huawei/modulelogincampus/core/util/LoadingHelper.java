package com.huawei.modulelogincampus.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.modulelogincampus.R;

import unnamed.LoadingDialog;

/**
 * A controller login screen's loading sign, its input error marks and its small view moves.
 */
public final class LoadingHelper {
    private static final int ERROR_COLOR = Color.parseColor("#EC3030");

    private final Activity activity;

    private LoadingDialog loadingDialog;

    private LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * A helper for the screen; each screen has its own loading sign.
     */
    public static LoadingHelper getInstance(Activity activity) {
        return new LoadingHelper(activity);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Marks a field and the line under it red and shakes them.
     */
    public void markInputError(EditText edit, View line) {
        edit.setTextColor(ERROR_COLOR);
        edit.setHintTextColor(ERROR_COLOR);
        line.setBackgroundColor(ERROR_COLOR);
        edit.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
        line.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }

    /**
     * Moves a tab indicator from x fromX to x toX.
     */
    public void moveView(int fromX, int toX, View view) {
        view.setTranslationX(fromX);
        view.animate().translationX(toX).setDuration(200).start();
    }

    /**
     * Slides the indicator under the second tab (toRight) or back under the first.
     */
    public void slideView(View view, boolean toRight, Activity screen) {
        int width = screen.getWindow().getDecorView().getWidth() / 2;
        view.animate().translationX(toRight ? width : 0).setDuration(200).start();
    }

    /**
     * Fades a view out (hide) or in; without animate it only sets its opacity.
     */
    public void animateView(View view, boolean hide, boolean animate) {
        float alpha = hide ? 0f : 1f;
        if (animate) {
            view.animate().alpha(alpha).setDuration(200).start();
        } else {
            view.setAlpha(alpha);
        }
    }

    /**
     * The next fragment comes in from the left (swipeRight) or from the right.
     */
    public void applyTransition(boolean swipeRight, FragmentTransaction transaction) {
        transaction.setCustomAnimations(swipeRight ? android.R.anim.slide_in_left : R.anim.slide_in_right,
            swipeRight ? android.R.anim.slide_out_right : R.anim.slide_out_left);
    }
}
