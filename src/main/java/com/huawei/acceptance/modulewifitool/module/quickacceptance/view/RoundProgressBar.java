/*
 * Draws a circular progress indicator. It paints a full ring in lineColor, then an arc in
 * progressColor that starts at the top and sweeps clockwise in proportion to progress out of 100,
 * and can also write the percentage in the centre. setProgress clamps the value and requests a
 * redraw through postInvalidate, so it can be called from any thread. The colour and text setters
 * only store fields, so their effect appears on the next draw. One Paint is shared by every shape,
 * and its style, width and colour are set again before each one.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.modulewifitool.R;

/**
 * 自定义圆环进度条
 */
public class RoundProgressBar extends View {
    // 防止不同线程访问进度时出现异常
    private static final Object LOCK = new Object();

    // 画笔
    private Paint paint;

    /**
     * Extra vertical offset added to the baseline of the percentage text; no method assigns it, so
     * it keeps its default of 0.
     */
    private float textOffset;

    // 小圆圈背景颜色
    private int lineColor;

    // 进度条颜色
    private int progressColor;

    // 文字颜色
    private int textColor;

    // 是否显示进度文字
    private boolean showText;

    // 圆圈宽度
    private float strokeWidth;

    //进度条进度
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colours come from app resources and the attrs are only passed on to View; strokeWidth 5 is
     * in raw pixels, as Paint takes it.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        lineColor = context.getResources().getColor(R.color.gray_line_color);
        progressColor = context.getResources().getColor(R.color.ring_green);
        textColor = context.getResources().getColor(R.color.check_fail_text_color);

        showText = false;
        strokeWidth = 5;
    }

    /**
     * Reads under the static LOCK, which is shared by every instance and is the same lock
     * setProgress writes under.
     */
    public int getProgress() {
        synchronized (LOCK) {
            return progress;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, so the ring is centred at (w/2, w/2). The radius moves in by
        // half the stroke so the ring's outer edge meets the view edge: width 100 and stroke 5
        // give center 50 and a radius of 47.5, which DensityUtils.roundToInt turns into an int.
        int center = getWidth() / 2;
        int radius = DensityUtils.roundToInt(center - strokeWidth / 2);// 圆环半径 - 圆环宽度 / 2

        paint.setColor(lineColor); // 设置圆环颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(center, center, radius, paint); // 画出圆环

        if (showText) {
            // 设置进度显示字体样式
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(40);
            paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
            // The text is centred horizontally by shifting it left by half its measured width; its
            // baseline sits 10 px below the centre plus textOffset, at a fixed size of 40 px.
            int percent = progress;
            float textWidth = paint.measureText(percent + "%"); // 测量字体宽度
            // 居中
            canvas.drawText(percent + "%", center - textWidth / 2, center + textOffset + 10, paint);
        }
        // Stroke width and colour are set again because the text branch changed them.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(progressColor);

        // 用于定义的圆弧的形状和大小的界限
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        // The sweep is 360 * progress / 100 in integer arithmetic, so progress 33 gives 11880 /
        // 100 = 118 degrees, and a start angle of -90 places the arc's start at the top.
        paint.setStyle(Paint.Style.STROKE); // 空心圆
        // 根据进度画圆弧, 从正北方向开始画
        canvas.drawArc(oval, DensityUtils.toFloat(-90), DensityUtils.toFloat((360 * progress / 100)), false, paint);
    }

    /**
     * A negative value throws, and a value above 100 is clamped, so 150 is stored as 100; every
     * value that passes is stored and a redraw is posted.
     */
    public void setProgress(int progress) {
        synchronized (LOCK) {
            if (progress < 0) {
                throw new IllegalArgumentException("progress not less than 0");
            }
            if (progress > 100) {
                progress = 100;
            }
            if (progress <= 100) {
                this.progress = progress;
                postInvalidate();
            }
        }
    }

    /**
     * Colour of the ring behind the progress arc; it shows on the next draw.
     */
    public void setCricleColor(int color) {
        lineColor = color;
    }

    /**
     * Whether the percentage is written in the middle of the ring; it shows on the next draw.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Colour of the progress arc; it only shows on the next draw, because nothing here invalidates
     * the view.
     */
    public void setRoundProgressColor(int color) {
        progressColor = color;
    }

    /**
     * Used only when showText is true, from the next draw onward.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
