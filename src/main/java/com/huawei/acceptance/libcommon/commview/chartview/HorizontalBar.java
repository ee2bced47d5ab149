/*
 * Custom view that draws one labelled horizontal bar: a key label right-aligned in a fixed-width
 * column, a filled bar whose length is a fraction of the leftover width, and a value label just
 * after the bar's end. The XML constructors read sizes, paddings, text color and bar thickness
 * from attributes, with dp/sp defaults, and then derive text metrics from the resulting text size.
 * onSizeChanged works out the full bar width, and the setters store the strings or the percent and
 * invalidate so that onDraw repaints. A key that is too long for its column is shortened by
 * cutting characters out of its middle.
 */
package com.huawei.acceptance.libcommon.commview.chartview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.libcommon.R;

import unnamed.DensityUtil;

public class HorizontalBar extends View {
    private Paint textPaint;
    private Paint barPaint;
    private String keyString = "";
    private String valueString = "";
    private Context context;
    /**
     * Width of the key column; also the x where the right-aligned key text ends and the width that
     * ellipsize fits the key into.
     */
    private float keyTextWidth;
    private float valueTextWidth;
    private float keyTextPadding;
    private float valueTextPadding;
    /**
     * Pixel length of a 100% bar, recomputed in onSizeChanged.
     */
    private float barWidth;
    /**
     * Multiplier on barWidth for the drawn length; used as given, with no clamping to 0..1.
     */
    private float percent = 1f;
    /**
     * Bar thickness as a fraction of the view height, not pixels; the bar is centered vertically.
     */
    private float barHeight;
    /**
     * Distance from the top of the text to its baseline, added to the top y because drawText
     * positions text by its baseline.
     */
    private float textOffsetY;
    private float textHeight;

    public HorizontalBar(Context context) {
        super(context);
        textPaint = new Paint();
        barPaint = new Paint();
        setContext(context);
    }

    public HorizontalBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint();
        barPaint = new Paint();
        setContext(context);
        readAttributes(attrs, defStyleAttr, 0);
        initTextMetrics();
    }

    /**
     * Must run after readAttributes has set the text size, because the font metrics depend on it.
     */
    private void initTextMetrics() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textOffsetY = -fontMetrics.top;
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Values are read into locals and applied afterwards; the finally block recycles the
     * TypedArray even if a lookup throws.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalBar, defStyleAttr
                , defStyleRes);
        try {
            float textSize = typedArray.getDimensionPixelSize(R.styleable.HorizontalBar_bar_text_size
                    , DensityUtil.spToPx(10));
            float keyTextWidth = typedArray.getDimensionPixelSize(R.styleable.HorizontalBar_key_text_width
                    , DensityUtil.dpToPx(40));
            float valueTextWidth = typedArray.getDimensionPixelSize(R.styleable.HorizontalBar_value_text_width
                    , DensityUtil.dpToPx(40));
            float keyTextPadding = typedArray.getDimensionPixelSize(R.styleable.HorizontalBar_key_text_padding
                    , DensityUtil.dpToPx(5));
            float valueTextPadding = typedArray.getDimensionPixelSize(R.styleable.HorizontalBar_value_text_padding
                    , DensityUtil.dpToPx(5));
            int textColor = typedArray.getColor(R.styleable.HorizontalBar_bar_text_color, Color.BLACK);
            // Read with getFloat as a fraction: 0.5 in a 40px-tall view gives a bar from y=10 to
            // y=30.
            float barHeight = typedArray.getFloat(R.styleable.HorizontalBar_bar_height, 0.5f);

            textPaint.setTextSize(textSize);
            this.keyTextWidth = keyTextWidth;
            this.valueTextWidth = valueTextWidth;
            this.keyTextPadding = keyTextPadding;
            this.valueTextPadding = valueTextPadding;
            textPaint.setColor(textColor);
            this.barHeight = barHeight;
        } finally {
            typedArray.recycle();
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns the text unchanged if it fits keyTextWidth. Otherwise it splits the text at the
     * middle and trims one character per step, from the end of the front half while that half is
     * at least as long, else from the start of the end half. For "abcdef" the steps are
     * "abc"/"def", then "ab"/"def", then "ab"/"ef", and so on, until front + "..." + end fits. If
     * either half runs out, it returns an empty string; a single-character text that is too wide
     * gives "" at once.
     */
    private String ellipsize(String text) {
        float textLength = textPaint.measureText(text);
        if (textLength < keyTextWidth) {
            return text;
        }
        String retStr;
        int halfIndex = text.length() / 2;
        String frontStr = text.substring(0, halfIndex);
        String endStr = text.substring(halfIndex);
        while (!frontStr.isEmpty() && !endStr.isEmpty()
                && textPaint.measureText(frontStr + "..." + endStr) > keyTextWidth) {
            if (frontStr.length() >= endStr.length()) {
                frontStr = frontStr.substring(0, frontStr.length() - 1);
            } else {
                endStr = endStr.substring(1);
            }
        }
        if (frontStr.isEmpty() || endStr.isEmpty()) {
            retStr = "";
        } else {
            retStr = frontStr + "..." + endStr;
        }
        return retStr;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw key
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Centers the text box vertically: a 40px height with a 14px text height gives 13px above,
        // so the baseline lands at 13 + textOffsetY.
        float verticalPadding = (getHeight() - textHeight) / 2;
        //NOTE: draw y is on the baseline
        canvas.drawText(ellipsize(keyString), keyTextWidth, verticalPadding + textOffsetY, textPaint);

        //draw bar
        canvas.drawRect(keyTextWidth + keyTextPadding, getHeight() * (1 - barHeight) / 2
                , keyTextWidth + keyTextPadding + barWidth * percent, getHeight() * (0.5f + barHeight / 2)
                , barPaint);
        //draw value
        textPaint.setTextAlign(Paint.Align.LEFT);
        float verticalPadding2 = (getHeight() - textHeight) / 2;
        //NOTE: draw y is on the baseline
        canvas.drawText(valueString, keyTextWidth + keyTextPadding + barWidth * percent + valueTextPadding
                , verticalPadding2 + textOffsetY, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Space left for the bar after both text columns and both paddings: w=300 with 80px
        // columns and 10px paddings gives 300-80-80-10-10=120px.
        barWidth = (float) w - keyTextWidth - valueTextWidth - keyTextPadding - valueTextPadding;
    }

    public void setKeyString(String keyString) {
        // Null becomes an empty string, so measureText and drawText never see null.
        this.keyString = keyString == null ? "" : keyString;
        invalidate();
    }

    public void setValueString(String valueString) {
        this.valueString = valueString == null ? "" : valueString;
        invalidate();
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }
}
