/*
 * Draws a circular speed gauge: a background ring, a progress arc with a dot on the ring, a
 * centred value string and a "Mbps" label under it. Appearance comes from styled attributes read
 * once in the constructor and can be changed later through the setters. setProgress(int) starts a
 * ValueAnimator whose frames write the progress field and request a redraw. onDraw turns progress,
 * maxProgress, coefficients and clockwise into the arc's sweep on every frame. The value text is
 * set separately through setProgressText and is never derived from progress.
 */
package com.huawei.acceptance.modulewifitool.module.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.huawei.acceptance.modulewifitool.R;

import java.util.Locale;

import unnamed.DensityUtil;

public class CustomCircleProgressBar extends AppCompatImageView {
    private int outsideColor;

    /**
     * Radius in pixels; the ring and arc are drawn 10 px inside it, and the unconstrained measured
     * size is twice it plus progressWidth.
     */
    private float outsideRadius;

    private float progressWidth;

    private int insideColor;

    private Paint paint;

    private Paint ballPaint;

    private int progressTextColor;

    private float progressTextSize;

    /**
     * Current value in the same units as maxProgress; written by animator frames or
     * setProgress(float) and read by onDraw.
     */
    private float progress;

    private int maxProgress;

    /**
     * Integer code that Direction maps to the arc's start angle; a code outside 0-3 falls back to
     * 0 degrees.
     */
    private int direction;

    /**
     * Selects both the animation length (long when true, short when false) and the sweep formula
     * used in onDraw.
     */
    private boolean clockwise;

    private ValueAnimator animator;

    private int duringTimeLong = 10000;

    private int duringTimeShort = 500;

    /**
     * Sweep of the last drawn arc; onDraw resets and recomputes it each frame, so a value set from
     * outside lasts only until the next draw.
     */
    private float radians;

    /**
     * Scales only the part of the clockwise sweep above 60 progress units; setProgress(int) puts
     * it back to 1.
     */
    private float coefficients = 1;

    /**
     * Text drawn in the centre, kept apart from progress.
     */
    private String progressText = "0";

    private float progressMbpsSize;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    /**
     * Attributes are read through the theme with defStyleAttr, so the fallbacks apply when attrs
     * is null; each fallback is a dp value converted to pixels, e.g. radius 60dp and ring width
     * 10dp.
     */
    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        clockwise = true;
        // 1.传入自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomCircleProgressBar, defStyleAttr, 0);
        outsideColor = typedArray.getColor(R.styleable.CustomCircleProgressBar_cus_outside_color,
                ContextCompat.getColor(getContext(), R.color.slide_color));
        outsideRadius = typedArray.getDimension(R.styleable.CustomCircleProgressBar_cus_outside_radius,
                DensityUtil.dpToPx(getContext(), 60f));
        insideColor = typedArray.getColor(R.styleable.CustomCircleProgressBar_cus_inside_color,
                ContextCompat.getColor(getContext(), R.color.inside_color));
        progressTextColor = typedArray.getColor(R.styleable.CustomCircleProgressBar_cus_progress_text_color,
                ContextCompat.getColor(getContext(), R.color.inside_color));
        progressTextSize = typedArray.getDimension(R.styleable.CustomCircleProgressBar_cus_progress_text_size,
                DensityUtil.dpToPx(getContext(), 40f));
        progressMbpsSize = typedArray.getDimension(R.styleable.CustomCircleProgressBar_cus_progress_text_size,
                DensityUtil.dpToPx(getContext(), 18f));
        progressWidth = typedArray.getDimension(R.styleable.CustomCircleProgressBar_cus_progress_width,
                DensityUtil.dpToPx(getContext(), 10f));
        // The default of 50 out of 100 shows a half-full arc before any animation runs.
        progress = typedArray.getFloat(R.styleable.CustomCircleProgressBar_cus_progress, 50);
        maxProgress = typedArray.getInt(R.styleable.CustomCircleProgressBar_cus_max_progress, 100);
        direction = typedArray.getInt(R.styleable.CustomCircleProgressBar_cus_direction, 3);
        // The TypedArray is released here and must not be read afterwards.
        typedArray.recycle();

        // 2.创建Paint
        paint = new Paint();
        ballPaint = new Paint();
    }

    /**
     * Runs once per animation frame; postInvalidate schedules onDraw and may be called from any
     * thread.
     */
    private void updateProgress(ValueAnimator animation) {
        progress = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    /**
     * Cancels any running animation first so only one animator writes progress; the new one always
     * starts at 0, e.g. calling with 80 after 50 sweeps from 0 up to 80, not from 50.
     */
    private void startAnimator(float end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, end);
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.setStartDelay(0);
        // Clockwise uses duringTimeLong (10000 ms by default), otherwise duringTimeShort (500 ms
        // by default).
        animator.setDuration(clockwise ? duringTimeLong : duringTimeShort);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Sets the value directly, without animation or a redraw request; the arc reflects it on the
     * next onDraw.
     */
    public synchronized void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Negative input throws; larger values are clamped to maxProgress, e.g. 150 with a maximum of
     * 100 animates to 100. The clamp assigns only the parameter, and the field follows through the
     * animator frames.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress should >= 0");
        }

        progress = Math.min(progress, maxProgress);
        coefficients = 1;
        startAnimator(progress);
    }

    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should >= 0");
        }

        this.maxProgress = maxProgress;
    }

    private String getProgressText() {
        return progressText;
    }

    /**
     * Formats with two decimals under Locale.ROOT so the separator is always a dot, e.g. 12.3456
     * becomes "12.35"; NaN or infinite input keeps the previous text.
     */
    public void setProgressText(float progress) {
        if (!Float.isNaN(progress) && !Float.isInfinite(progress)) {
            this.progressText = String.format(Locale.ROOT, "%.2f", progress);
        }
    }

    /**
     * Ends any running animation, clears the text, then starts a 0-to-0 animation and ends it at
     * once, so progress lands on 0 immediately instead of after the full duration.
     */
    public void reset() {
        if (animator != null && animator.isRunning()) {
            stopAnimator();
        }
        progressText = "0";
        setProgress(0);
        stopAnimator();
    }

    /**
     * Unlike cancel(), end() jumps the animator to its final value and passes that value to the
     * update listener, so progress ends on the target.
     */
    public void stopAnimator() {
        animator.end();
    }

    /**
     * 非精确模式下按外半径和进度宽度计算尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example for a non-EXACTLY spec: a 60dp radius and a 10dp ring width give 130dp on that
        // side.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            width = (int) ((outsideRadius) * 2 + progressWidth);
        }

        int height = MeasureSpec.getSize(heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            height = (int) ((outsideRadius) * 2 + progressWidth);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The sweep is rebuilt from zero on every frame.
        radians = 0;
        // 0.获取半径和圆心坐标
        int centerPointA = getMeasuredWidth();
        int centerPointB = getWidth();
        // Both centre coordinates use half the width, so the ring is centred horizontally and
        // placed that same distance from the top.
        int center = centerPointB / 2;

        // 1.画最里层圆
        paint.setStyle(Paint.Style.STROKE); // 不填充
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(insideColor);
        paint.setStrokeWidth(progressWidth);
        // The full background ring uses radius outsideRadius - 10 so it lines up with the arc's
        // oval.
        canvas.drawCircle(center, center, outsideRadius - 10, paint);

        // 2.画外层圈
        paint.setColor(getOutsideColor());

        // 设置圆环的宽度
        paint.setStrokeWidth(15);
        // 设置圆弧端点为圆形
        paint.setStrokeCap(Paint.Cap.ROUND);

        // 3.获取圆形的坐标和半径
        RectF oval = new RectF(center - outsideRadius + 10,
                center - outsideRadius + 10, center + outsideRadius - 10,
                center + outsideRadius - 10);
        // Clockwise: below 60 percent the sweep is progress/maxProgress*360, e.g. 30 of 100 gives
        // 108 degrees; from 60 percent it is 216 plus (progress-60)/maxProgress*360*coefficients,
        // e.g. 80 of 100 with coefficients 1 gives 72+216=288. With maximum 100 and coefficients 1
        // both branches give 216 at 60, and the result is capped at 360.
        if (clockwise) {
            // 4.计算圆弧角度
            if (progress / maxProgress * 100 >= 60) {
                radians = (((progress - 60) / maxProgress) * 360 * coefficients + 216);
                radians = Math.min(360, radians);
            } else {
                radians = progress / maxProgress * 360;
                radians = Math.min(360, radians);
            }
        } else {
            // Counter-clockwise: the sweep shrinks as progress grows, e.g. 25 of 100 gives 270
            // degrees.
            radians = 360 - (progress / maxProgress * 360);
        }
        // The arc starts at the Direction angle (Canvas degrees: 0 at three o'clock, increasing
        // clockwise) and uses the fixed 15 px round-capped stroke set above, not progressWidth.
        canvas.drawArc(oval, Direction.degreeOf(direction), radians, false, paint); // 根据进度画圆弧
        float arcDegree = radians;

        // 小圆点
        ballPaint.setColor(outsideColor);
        ballPaint.setStyle(Paint.Style.FILL);
        ballPaint.setStrokeWidth(progressWidth);
        ballPaint.setAntiAlias(true);

        // Shifts the sweep back 90 degrees modulo 360, e.g. 288 becomes 198 and 30 becomes 300;
        // this is the arc's end point when the arc starts at the top (270 degrees).
        if (arcDegree < 90) {
            arcDegree += 270;
        } else {
            arcDegree -= 90;
        }
        // The dot has a 20 px radius and lies on the ring's path, centred on half the measured
        // width.
        double ballX = centerPointA / 2.0 + (outsideRadius - 10.0) * Math.cos(Math.PI * arcDegree / 180);
        double ballY = centerPointA / 2.0 + (outsideRadius - 10.0) * Math.sin(Math.PI * arcDegree / 180);
        canvas.drawCircle((float) ballX, (float) ballY, 20.0f, ballPaint);

        // 5.写字
        Rect rect = new Rect();
        paint.setColor(progressTextColor);
        // 设置样式
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(progressTextSize);
        paint.setTypeface(Typeface.DEFAULT);

        // 获取字的矩形
        String progressStr = getProgressText();
        paint.getTextBounds(progressStr, 0, progressStr.length(), rect);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Baseline that centres the font box on half the measured width, e.g. top -40, bottom 10
        // and width 300 give (300-10-40)/2+40 = 165.
        int baseline = (centerPointA - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        // 画字
        canvas.drawText(progressStr, getMeasuredWidth() / 2.0f - rect.width() / 2.0f, baseline - 40, paint);

        // The unit label sits 100 px below the value text (value at baseline-40, label at
        // baseline+60), each centred horizontally by its own measured bounds.
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(progressMbpsSize);
        Rect rect1 = new Rect();
        paint.getTextBounds("Mbps", 0, 4, rect1);
        canvas.drawText("Mbps", getMeasuredWidth() / 2.0f - rect1.width() / 2.0f, baseline + 60, paint);
    }

    enum Direction {
        /**
         * Maps each direction code to a Canvas start angle; the default attribute value 3 starts
         * the arc at the bottom.
         */
        BOTTOM(3, 90), RIGHT(2, 0), TOP(1, 270), LEFT(0, 180);

        private final int direction;
        private final float degree;

        Direction(int direction, float degree) {
            this.direction = direction;
            this.degree = degree;
        }

        public static float degreeOf(int direction) {
            return fromDirection(direction).getDegree();
        }

        /**
         * Linear search over the four constants; any code without a match returns RIGHT, i.e. 0
         * degrees.
         */
        public static Direction fromDirection(int direction) {
            for (Direction d : values()) {
                if (d.matches(direction)) {
                    return d;
                }
            }

            return RIGHT;
        }

        public boolean matches(int direction) {
            return this.direction == direction;
        }

        public float getDegree() {
            return degree;
        }
    }

    /**
     * onDraw sets colour, style, stroke width and anti-aliasing on this paint each frame, so only
     * its other settings carry over.
     */
    public void setBallPaint(Paint paint) {
        this.ballPaint = paint;
    }

    /**
     * Applies to the next animation's duration and to the sweep formula from the next draw.
     */
    public synchronized void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
    }

    public void setCoefficients(float coefficients) {
        this.coefficients = coefficients;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDuringTimeLong(int duringTimeLong) {
        this.duringTimeLong = duringTimeLong;
    }

    public void setDuringTimeShort(int duringTimeShort) {
        this.duringTimeShort = duringTimeShort;
    }

    public void setInsideColor(int insideColor) {
        this.insideColor = insideColor;
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = outsideRadius;
    }

    /**
     * onDraw sets style, colour, stroke width, cap, text size and typeface on this paint each
     * frame; any other setting on a supplied paint is kept.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setProgressMbpsSize(float progressMbpsSize) {
        this.progressMbpsSize = progressMbpsSize;
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public void setProgressTextSize(float progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setRadians(float radians) {
        this.radians = radians;
    }

    public Paint getBallPaint() {
        return ballPaint;
    }

    public float getCoefficients() {
        return coefficients;
    }

    public int getDirection() {
        return direction;
    }

    public int getDuringTimeLong() {
        return duringTimeLong;
    }

    public int getDuringTimeShort() {
        return duringTimeShort;
    }

    public int getInsideColor() {
        return insideColor;
    }

    public synchronized int getMaxProgress() {
        return maxProgress;
    }

    public int getOutsideColor() {
        return outsideColor;
    }

    public float getOutsideRadius() {
        return outsideRadius;
    }

    public Paint getPaint() {
        return paint;
    }

    public synchronized float getProgress() {
        return progress;
    }

    public float getProgressMbpsSize() {
        return progressMbpsSize;
    }

    public int getProgressTextColor() {
        return progressTextColor;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public float getProgressWidth() {
        return progressWidth;
    }

    public float getRadians() {
        return radians;
    }
}
