/*
 * An image view that draws a white bold number over its picture; setNumber stores the value and
 * redraws, and a negative value such as the initial -1 draws nothing.
 */
package com.huawei.acceptance.modulestation.tenant.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 
 * <地图上数字图片视图>
 */
public class NumImageView extends AppCompatImageView {
    private int number = -1;

    public NumImageView(final Context context) {
        super(context);
    }

    public NumImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    public NumImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
    }
    
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The text size is a quarter of the height, and the baseline sits at 35/99 of the height.
        // The x start depends on the digit count: 57/124 of the width for one digit, 50/124 for
        // two or three, and 49/124 for more. For a 124x99 view that gives 24 px text by integer
        // division, baseline 35, and x 57 or 50.
        if (number >= 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xffff4444);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(getHeight() / 4);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            if (number < 10) {
                //单独处理，向右移一点
                canvas.drawText(number + "", getWidth() * 57 / 124, getHeight() * 35 / 99, paint);
            } else if (number < 100) {
                canvas.drawText(number + "", getWidth() * 50 / 124, getHeight() * 35 / 99, paint);
            } else if (number < 1000) {
                canvas.drawText(number + "", getWidth() * 50 / 124, getHeight() * 35 / 99, paint);
            } else {
                canvas.drawText(number + "", getWidth() * 49 / 124, getHeight() * 35 / 99, paint);
            }
        }
    }
    
    public void setNumber(final int number) {
        this.number = number;
        // invalidate schedules onDraw so the new number appears.
        invalidate();
    }
}
