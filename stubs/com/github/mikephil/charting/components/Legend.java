/*
 * Stand-in replacing MPAndroidChart's Legend (com.github.mikephil.charting.components), which no
 * registry here serves: the row below the chart naming each data set next to its colour.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class Legend extends ComponentBase {
    /**
     * The shape drawn in each entry's colour.
     */
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = Utils.convertDpToPixel(8f);
    private float mFormLineWidth = Utils.convertDpToPixel(3f);
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }

    /**
     * @param sizeDp in dp
     */
    public void setFormSize(float sizeDp) {
        mFormSize = Utils.convertDpToPixel(sizeDp);
    }

    public float getFormSize() {
        return mFormSize;
    }

    /**
     * @param widthDp stroke width of the LINE form in dp
     */
    public void setFormLineWidth(float widthDp) {
        mFormLineWidth = Utils.convertDpToPixel(widthDp);
    }

    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }
}
