/*
 * Stand-in replacing MPAndroidChart's Description (com.github.mikephil.charting.components), which
 * no registry here serves: a text drawn in the chart, by default at the bottom right of its content.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.MPPointF;

public class Description extends ComponentBase {
    private String mText = "";
    private MPPointF mPosition;

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    /**
     * Draws the text at this pixel position instead of the bottom right corner.
     */
    public void setPosition(float x, float y) {
        mPosition = new MPPointF(x, y);
    }

    /**
     * @return the position set, or null for the default corner
     */
    public MPPointF getPosition() {
        return mPosition;
    }
}
