/*
 * Draws a legend entry as a filled dot followed by a one-line description. When the parent does
 * not fix a dimension, the view sizes itself from the text bounds at the fixed text size, plus
 * padding and multiples of the dot radius. Drawing places the dot and the text using the same
 * radius.
 */
package com.huawei.acceptance.view.accept;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.MathUtils;

/**
 * 这是一个带小圆点和文字说明的依赖类
 */

public class LegendView extends View {
    private float textSize = 20.0F;
    private Paint paint = new Paint();
    private Rect rect = new Rect();
    private float radius = 15.0F;
    private String description = "";

    public LegendView(Context context) {
        super(context);
    }

    public LegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getDeScription() {
        return description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot's center sits three radii from the left and two from the top. The text starts
        // five radii in, with its baseline one radius above the bottom edge.
        canvas.drawCircle(radius * 3, radius * 2, radius, paint);
        canvas.drawText(description, radius * 5, getHeight() - radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only non-EXACTLY dimensions are recomputed, and the result replaces the spec size even
        // under AT_MOST. Example with radius 15, text 20 high and 60 wide, and no padding: height
        // is 20 + 30 = 50 and width is 60 + 105 = 165.
        if (heightMode != MeasureSpec.EXACTLY) {
            paint.setTextSize(textSize);
            paint.getTextBounds(description, 0, description.length(), rect);
            heightSize = MathUtils
                    .toInt(MathUtils.toInt((float) rect.height() + getPaddingTop() + getPaddingBottom()) + 2 * radius);
        }
        if (widthMode != MeasureSpec.EXACTLY) {
            paint.setTextSize(textSize);
            paint.getTextBounds(description, 0, description.length(), rect);
            widthSize = MathUtils
                    .toInt(MathUtils.toInt((float) rect.width() + getPaddingLeft() + getPaddingRight()) + 7 * radius);
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
