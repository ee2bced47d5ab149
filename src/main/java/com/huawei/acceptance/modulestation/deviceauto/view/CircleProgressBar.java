/*
 * Draws a square circular progress ring with a percentage label. A white full circle is the track,
 * and a colored arc starts at the top and sweeps clockwise progress/max of 360 degrees. The label
 * sits just outside the ring at the arc's leading end. The constructor reads colors and text size
 * from styled attributes and builds the two paints. onDraw derives center and radius from the
 * width and calls drawRing, which draws track and arc and then drawCenterText. setProgress clamps
 * the value and redraws.
 */
package com.huawei.acceptance.modulestation.deviceauto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.modulestation.R;

import java.util.Locale;

/**
 * CircleProgressBar
 * <p>圆形进度条<p>
 *
 */
public class CircleProgressBar extends View {
    /**
     * 画预置环的画笔
     */
    private Paint arcPaint;

    /**
     * Paint for the percentage label; its size, color and alignment are reapplied on every draw.
     */
    private Paint textPaint;

    private int outsideColor;

    private int textColor;

    private int textSize;

    /**
     * Ring stroke width in pixels; 0 until setmOutsideThick is called, and half of it is also
     * subtracted from the radius.
     */
    private int outsideThick;

    /**
     * 扫过的角度
     */

    private float sweepAngle;

    /**
     * 当前进度
     */

    private float progress = 0;

    /**
     * 最大进度
     */
    private int maxProgress = 100;

    /**
     * Track color, fixed to white in the constructor.
     */
    private int backgroundColor;
    public CircleProgressBar(Context context) {
        this(context, null);

    }

    public CircleProgressBar(Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray =
            context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        outsideColor =
            typedArray.getColor(R.styleable.CircleProgressBar_outside_color,
                getResources().getColor(R.color.circle_progressbar_color));
        textColor =
            typedArray.getColor(R.styleable.CircleProgressBar_text_color,
                getResources().getColor(R.color.circle_progressbar_color));
        // Falls back to 22 pixels when the attribute is absent.
        textSize = typedArray.getDimensionPixelOffset(R.styleable.CircleProgressBar_text_size,
            22);
        backgroundColor = Color.WHITE;
        typedArray.recycle();
        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        // 画弧形画笔
        arcPaint = new Paint();
        arcPaint.setColor(outsideColor);
        // outsideThick is still 0 at this point; drawRing reapplies it on every draw.
        arcPaint.setStrokeWidth(outsideThick);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);




    }

    private void drawRing(Canvas canvas, int center, int radius) {
        // The single arcPaint serves both the track and the arc, so its shader and color are reset
        // before each of the two shapes.
        arcPaint.setShader(null);
        arcPaint.setColor(backgroundColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center, radius, arcPaint);
        arcPaint.setShader(null);
        arcPaint.setColor(outsideColor);
        arcPaint.setStrokeWidth(outsideThick);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // Example: progress 25 with max 100 gives 90 degrees; drawArc starts at -90, the top, and
        // sweeps clockwise.
        sweepAngle = progress * 360f / maxProgress * 1;
        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);
        canvas.drawArc(rectF,  -90,sweepAngle, false, arcPaint);
        drawCenterText(canvas, center, radius);
    }


    private void drawCenterText(Canvas canvas, int center, int radius) {
        // Percentage is progress*100/max through DensityUtils; with max 100 it equals progress,
        // and %.0f rounds it, e.g. 42 gives "42%".
        final double progressKeep =
                DensityUtils.divide(DensityUtils.multiply(progress, 100.0), maxProgress);
        final float showText = DensityUtils.toFloat(progressKeep);
        // 分析文字
        String text = String.format(Locale.ROOT, "%.0f", showText) + "%";
        textPaint.setShader(null);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(0);
        final Rect textRect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // 绘制文字(center,center代表圆心的位置)
        float textX = center + (radius + textSize*2) *
                (float) Math.sin(showText / maxProgress * 360f * Math.PI / 180);
        float textY = center - (radius + textSize*2) *
                (float) Math.cos(showText / maxProgress * 360f * Math.PI / 180);
        // At 0 and 100 the angle is 0 and the label sits straight above the ring; it is moved down
        // one text size toward the ring.
        if (progress == 0 || progress == 100){
            textY = textY + textSize;
        }
        canvas.drawText(text, textX, textY, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画圆环
        int cirX = getWidth() / 2;
        // The radius keeps half the stroke and 85 px of margin inside the half-width to leave room
        // for the outside label, e.g. width 600 and thick 20 give 300 - 10 - 85 = 205.
        int radius = cirX - outsideThick / 2 - 85;
        drawRing(canvas, cirX, radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Forces a square of the smaller spec size regardless of mode, so width/2 in onDraw is
        // also the vertical center.
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }


    /**
     * 设置进度
     *
     * @param process 进度
     */
    public void setProgress(int process) {
        // Scales by maxProgress/100 in integer arithmetic and clamps to 0..100, e.g. 150 gives 100
        // and -5 gives 0.
        this.progress = Math.max(0, Math.min(process * maxProgress / 100, 100));
        // 刷新
        invalidate();
    }

    /**
     * 设置外切圆环的线宽
     *
     * @param thick 线宽
     */
    public void setmOutsideThick(int thick) {
        // Does not invalidate; the new width shows at the next draw.
        this.outsideThick = thick;
    }
}
