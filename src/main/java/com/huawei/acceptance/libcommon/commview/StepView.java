/*
 * Builds one centred, equally wide label per step name in setSteps, numbered from 1, and keeps
 * them in stepViews so that setCurrentStep only recolours them. Call setSteps first: until then
 * setCurrentStep has no labels to colour.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of numbered step labels. Steps count from 1; those up to the current step are shown in the
 * highlight colour.
 */
public class StepView extends LinearLayout {
    /**
     * Labels in order; index i shows step i + 1.
     */
    private final List<TextView> stepViews = new ArrayList<>();

    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSteps(List<String> steps) {
        removeAllViews();
        stepViews.clear();
        for (int i = 0; i < steps.size(); i++) {
            TextView stepView = new TextView(getContext());
            stepView.setGravity(Gravity.CENTER);
            stepView.setText((i + 1) + " " + steps.get(i));
            // Width 0 with weight 1 splits the row equally among the steps.
            addView(stepView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            stepViews.add(stepView);
        }
        // A fresh set of steps starts with none highlighted.
        setCurrentStep(0);
    }

    public void setCurrentStep(int step) {
        for (int i = 0; i < stepViews.size(); i++) {
            // Label i is blue when i < step, so step 2 colours the labels for steps 1 and 2; a
            // step of 0 or below colours none, and one at or past the count colours all.
            stepViews.get(i).setTextColor(ContextCompat.getColor(getContext(),
                i < step ? R.color.blue : R.color.divide_line_bg));
        }
    }
}
