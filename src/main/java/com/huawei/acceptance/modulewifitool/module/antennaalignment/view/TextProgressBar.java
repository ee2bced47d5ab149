/*
 * A progress bar that paints its own label in white text on top of the bar. Each setProgress call
 * stores the label as progress minus 100, so progress 35 shows "-65". onDraw measures that text
 * and places it next to the edge of the filled part, vertically centred.
 */
package com.huawei.acceptance.modulewifitool.module.antennaalignment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.huawei.acceptance.modulewifitool.R;

public class TextProgressBar extends ProgressBar {
    private Paint paint;

    private String text;

    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(getResources().getDimension(R.dimen.level5));
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    private void setText(int progress) {
        // Reverses the +100 offset used when RSSI is turned into progress, e.g. 35 gives "-65".
        text = String.valueOf(progress - 100);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Horizontal position: below progress 25 the text starts 20px right of the fill edge;
        // otherwise it ends 20px left of it. For example, with width 400, progress 50 and text
        // 40px wide, the edge is at 200 and x is 140.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        // 计算文本位置
        int x = getProgress() < 25 ? (int) (getProgress() / 100.0 * getWidth()) + 20
                : (int) (getProgress() / 100.0 * getWidth()) - rect.width() - 20;
        // Text bounds are measured from the baseline, so subtracting their centre from half the
        // height puts the text's middle on the bar's middle.
        int y = getHeight() / 2 - rect.centerY();

        // 绘制文本
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The parent's progress is updated first; the label is then refreshed to match the value
        // just passed in.
        super.setProgress(progress);
        setText(progress);
    }

}
