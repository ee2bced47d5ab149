/*
 * Draws a circular speed gauge: a 270-degree arc starting at 135 degrees, 46 tick marks, ten
 * labels on a non-linear 0 to 120 scale, the formatted speed with a Mbps suffix, a hub, and two
 * helpers (ValueDial and SpeedNeedle) that are fed an angle and told to render. Sizes start as dp
 * values and are turned into pixels once in initView. onMeasure squares the view and derives the
 * radii, and onSizeChanged stores the center that every point helper measures from. setSpeed maps
 * a speed onto the arc with piecewise linear segments and hands the angle to two ValueAnimators,
 * whose listeners push each frame's angle into the dial and needle. onDraw then renders everything
 * back to front.
 */
package com.huawei.acceptance.moduleu.speed.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.display.DensityUtil;
import com.huawei.wlanapp.util.math.MathUtil;

@SuppressLint("NewApi")
public class NewVelocimeterView extends View {
    /**
     * Set only in onSizeChanged from the size the view was given; onDraw uses them for its
     * rectangles and the speed text position.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Starts as a dp count; initView overwrites this and the other size fields with pixel values
     * in place, so initView must run only once per instance or the values would be scaled twice.
     */
    private int padding = 10;

    /**
     * Half of the size passed to onSizeChanged; every point helper and both hub circles are placed
     * relative to this, and both stay 0 until the first size change.
     */
    private int centerX;
    private int centerY;

    // 需要绘制的弧度
    private int sweepAngle = 270;

    // 起始角度
    private int startAngle = 135;

    // 最小值
    private int minValue = 0;

    // 最大值
    private int maxValue = 120;

    // 当前值
    private float speedValue;

    // 当前速率
    private String speedText;

    private RectF outerRect;

    // 指针动画的当前角度
    private float needleAngle;

    // 圆弧动画的当前角度
    private float arcAngle;

    // 视图半径
    private int radius;

    /**
     * 45 intervals over the 270-degree sweep give tickStep = 6 degrees and 46 ticks, because the
     * loop in onDraw is inclusive; every fifth tick is drawn full length.
     */
    private int tickCount = 45;
    private int tickStep;
    private int tickLength = 13;
    private int tickStrokeWidth = 3;
    private int tickRadius;

    /**
     * Allocated in onMeasure and refilled on each onDraw, so drawing relies on a measure pass
     * having run first.
     */
    private RectF arcRect;
    private int arcStrokeWidth = 3;
    private int arcGap = 14;

    private Paint unitPaint;
    private Paint hubPaint;
    private Paint labelPaint;
    private Paint tickPaint;
    private Paint arcPaint;

    private int outerGap = 3;

    private int hubRadius = 6;
    private int hubBorder = 7;

    private Paint needlePaint;
    private int needleStrokeWidth = 3;

    private int labelTextSize = 13;

    private int unitTextSize = 30;

    private int labelGap = 15;
    private int tickLabelRadius;
    private int labelStep;
    /**
     * Ten labels means nine gaps, so both labelStep and the segment width in setSpeed are 270 / 9
     * = 30 degrees; the labels and the speed segments must stay in step if this changes.
     */
    private int labelCount = 10;

    private ValueDial valueDial;
    private SpeedNeedle speedNeedle;

    /**
     * Milliseconds, applied to both animators on every animateNeedle call.
     */
    private int animDuration = 500;
    private ValueAnimator needleAnimator;
    private ValueAnimator arcAnimator;
    /**
     * Overwritten by every setSpeed call; when false, onDraw leaves the layer type alone and both
     * update listeners push 0 instead of the animated value.
     */
    private boolean animateEnabled = false;

    /**
     * Both constructors run initView, which builds the animators, paints, dial and needle before
     * any measure or draw.
     */
    public NewVelocimeterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public NewVelocimeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each dp field is converted before the paint or helper that reads it; ValueDial gets the text
     * color and SpeedNeedle the primary color, both with the converted padding.
     */
    private void initView(Context context) {
        initAnimators();
        padding = DensityUtil.dpToPx(padding, getContext());
        outerGap = DensityUtil.dpToPx(outerGap, getContext());
        arcStrokeWidth = DensityUtil.dpToPx(arcStrokeWidth, getContext());
        tickLength = DensityUtil.dpToPx(tickLength, getContext());
        labelGap = DensityUtil.dpToPx(labelGap, getContext());
        tickStrokeWidth = DensityUtil.dpToPx(tickStrokeWidth, getContext());
        hubRadius = DensityUtil.dpToPx(hubRadius, getContext());
        hubBorder = DensityUtil.dpToPx(hubBorder, getContext());
        needleStrokeWidth = DensityUtil.dpToPx(needleStrokeWidth, getContext());
        labelTextSize = DensityUtil.dpToPx(labelTextSize, getContext());
        unitTextSize = DensityUtil.dpToPx(unitTextSize, getContext());

        int primaryColor = context.getResources().getColor(R.color.color_pan);
        int textColor = context.getResources().getColor(R.color.white);
        arcGap = DensityUtil.dpToPx(arcGap, getContext());

        arcPaint = new Paint();
        arcPaint.setColor(primaryColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(primaryColor);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Align.CENTER);

        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setColor(textColor);
        unitPaint.setTextAlign(Align.CENTER);

        hubPaint = new Paint();
        hubPaint.setAntiAlias(true);
        hubPaint.setStrokeWidth(hubRadius);
        hubPaint.setColor(primaryColor);
        hubPaint.setStyle(Style.FILL_AND_STROKE);

        needlePaint = new Paint();
        needlePaint.setAntiAlias(true);
        needlePaint.setStrokeWidth(needleStrokeWidth);
        needlePaint.setColor(primaryColor);
        needlePaint.setStyle(Style.STROKE);

        valueDial = new ValueDial(context, textColor, padding);
        speedNeedle = new SpeedNeedle(context, primaryColor, padding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square from the smaller measured side, e.g. 600 x 800 becomes 600 x 600 with
        // radius 300.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);

        radius = size / 2;

        outerRect = new RectF();

        tickStep = sweepAngle / tickCount;
        // With radius 300 at density 1 (padding 10, outerGap 3, arcGap 14, arcStrokeWidth 3),
        // ticks start 270 px from the center.
        tickRadius = radius - (padding + outerGap + arcGap + arcStrokeWidth);

        arcRect = new RectF();

        // 270 / 9 = 30 degrees between labels; labels sit a further tickLength + labelGap inside
        // the tick start, 242 px in the example above.
        labelStep = (sweepAngle / (labelCount - 1));
        tickLabelRadius = radius - (padding + outerGap + arcGap + arcStrokeWidth + tickLength
            + labelGap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Once animation has been requested, the software layer is set on every frame; nothing
        // here sets it back.
        if (animateEnabled) {
            // Use software rendering while animating
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        outerRect.set(padding, padding, viewWidth - padding, viewHeight - padding);

        // Ticks run clockwise from 135 degrees, since canvas angles grow clockwise from the
        // positive x axis: i = 0 gives 135 and i = 45 gives 405, wrapped to 45.
        for (int i = 0; i <= tickCount; i++) {
            int curTickAngle = (i * tickStep);
            int curAngle = startAngle + curTickAngle;

            // This tick should be longer than others.
            int curTickLength = (i % 5 == 0) ? tickLength : tickLength / 2;

            // One subtraction is enough because curAngle never exceeds 405; e.g. i = 40 gives 375,
            // drawn at 15.
            if (curAngle >= 360) {
                curAngle -= 360;
            }

            drawTick(curAngle, curTickLength, tickRadius, canvas, tickPaint);
        }
        // Inset by padding + outerGap + arcGap on every side; drawArc with useCenter false strokes
        // only the curve over the same 135 to 405 range as the ticks.
        arcRect.set(padding + outerGap + arcGap,
            padding + outerGap + arcGap,
            viewWidth - (padding + outerGap + arcGap),
            viewHeight - (padding + outerGap + arcGap));

        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);

        for (int i = 0; i < labelCount; i++) {
            // Labels fall at 135, 165, up to 405 degrees; the canvas is rotated about each label
            // point by angle + 90 so the text runs along the tangent, and save/restore keeps that
            // rotation out of later drawing.
            int angle = startAngle + (i * labelStep);
            int[] arr = pointOnCircle(angle, tickLabelRadius);

            canvas.save();

            canvas.rotate(angle + 90, arr[0], arr[1]);
            // The fixed values 0, 1, 2, 3, 5, 10, 20, 40, 80, 120 make the scale non-linear, and
            // the segment bounds in setSpeed must match them; the last fallback is reached only if
            // labelCount grows past 10.
            String label = "" + (
                i == 0 ? 0 : (i == 1 ? 1 : (i == 2 ? 2 : (i == 3 ? 3 : (i == 4 ? 5 : (i == 5 ? 10
                    : (i == 6 ? 20 : (i == 7 ? 40 : (i == 8 ? 80 : (i == 9 ? 120 : 120))))))))));
            canvas.drawText(label, arr[0], arr[1], labelPaint);

            canvas.restore();
        }

        // Shows speedValue exactly as passed to setSpeed, so out-of-range speeds show their raw
        // number even though the needle is clamped; the baseline sits 60 raw pixels above the
        // bottom padding.
        speedText = MathUtil.formatNumber(speedValue, "0.0");
        canvas.drawText(speedText + "Mbps", centerX, viewHeight - padding - 60, unitPaint);

        // Draw order sets stacking: dial first, then the filled hub and its outlined ring of
        // radius hubRadius + hubBorder + needleStrokeWidth, then the needle on top.
        valueDial.render(canvas);

        canvas.drawCircle(centerX, centerY, hubRadius, hubPaint);
        canvas.drawCircle(centerX,
            centerY,
            hubRadius + hubBorder + needleStrokeWidth,
            needlePaint);

        speedNeedle.render(canvas);
    }

    /**
     * Draws from the tick radius inward by tickLength; the inner end comes from pointOnArc, which
     * also takes the tick stroke width.
     */
    private void drawTick(int tickAngle, int tickLength, int arcRadius, Canvas canvas,
            Paint tickPaint) {
        int[] arr1 = pointOnCircle(tickAngle, arcRadius);
        int[] arr2 = pointOnArc(tickAngle, arcRadius - tickLength, tickStrokeWidth);

        canvas.drawLine(arr1[0], arr1[1], arr2[0], arr2[1], tickPaint);
    }

    /**
     * Like pointOnCircle, but the x angle is offset by asin(width / radius) before conversion,
     * while y uses the plain angle.
     */
    private int[] pointOnArc(int angle, int radius, int width) {
        double x = centerX + Math.cos(
                Math.PI * (angle + Math.asin(MathUtil.toDouble(width) / MathUtil.toDouble(radius))) / 180) * radius;
        double y = centerY + radius * Math.sin(Math.PI * angle / 180);
        return new int[] {MathUtil.toInt(MathUtil.round(x)),
                MathUtil.toInt(MathUtil.round(y))};
    }

    /**
     * Converts polar to pixel coordinates: the angle is in degrees clockwise from the positive x
     * axis, and results are rounded; e.g. 135 degrees at radius 100 around (300, 300) gives about
     * (229, 371).
     */
    private int[] pointOnCircle(int angle, int radius) {
        double x = centerX + radius * Math.cos(Math.PI * angle / 180);
        double y = centerY + radius * Math.sin(Math.PI * angle / 180);
        return new int[] {MathUtil.toInt(MathUtil.round(x)),
                MathUtil.toInt(MathUtil.round(y))};
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Dial and needle receive only the new width and height, not the center computed below.
        speedNeedle.setViewSize(w, h);
        valueDial.setViewSize(w, h);

        viewWidth = w;
        viewHeight = h;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    /**
     * Maps speed to an angle in 30-degree segments, one per label gap, interpolating linearly
     * inside each; e.g. 7 falls in 5 to 10, giving 4 * 30 + 30 * (7 - 5) / 5 = 132 degrees.
     */
    public void setSpeed(float speed, boolean animated) {
        this.animateEnabled = animated;
        this.speedValue = speed;
        float curValue = 0.0f;
        // Integer division happens before the float conversion; 270 / 9 is exact, but other label
        // counts would truncate.
        float stepValue = MathUtil.toFloat(sweepAngle / (labelCount - 1));
        // A negative speed leaves speed below minValue, so the range check below skips the
        // animation and the needle keeps its last angle.
        if (speed < 0.0f) {
            curValue = 0.0f;
        } else if (speed >= 0.0f && speed <= 1.0f) {
            curValue = (stepValue * 0) + (stepValue * (speed - 0.0f) / 1.0f);
        } else if (speed > 1.0f && speed <= 2.0f) {
            curValue = (stepValue * 1) + (stepValue * (speed - 1.0f) / 1.0f);
        } else if (speed > 2.0f && speed <= 3.0f) {
            curValue = (stepValue * 2) + (stepValue * (speed - 2.0f) / 1.0f);
        } else if (speed > 3.0f && speed <= 5.0f) {
            curValue = (stepValue * 3) + (stepValue * (speed - 3.0f) / 2.0f);
        } else if (speed > 5.0f && speed <= 10.0f) {
            curValue = (stepValue * 4) + (stepValue * (speed - 5.0f) / 5.0f);
        } else if (speed > 10.0f && speed <= 20.0f) {
            curValue = (stepValue * 5) + (stepValue * (speed - 10.0f) / 10.0f);
        } else if (speed > 20.0f && speed <= 40.0f) {
            curValue = (stepValue * 6) + (stepValue * (speed - 20.0f) / 20.0f);
        } else if (speed > 40.0f && speed <= 80.0f) {
            curValue = (stepValue * 7) + (stepValue * (speed - 40.0f) / 40.0f);
        } else if (speed > 80.0f && speed <= 120.0f) {
            curValue = (stepValue * 8) + (stepValue * (speed - 80.0f) / 40.0f);
        } else {
            curValue = sweepAngle;
            speed = maxValue;
        }
        if (speed <= maxValue && speed >= minValue) {
            // Caps the angle at 270; the 80 to 120 segment already ends exactly there.
            animateNeedle(curValue >= 270 ? 270 : curValue);
        }
        invalidate();
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateNeedle(float newValue) {
        if (needleAnimator != null) {
            needleAnimator.setFloatValues(needleAngle, newValue);
            needleAnimator.setDuration(animDuration);
            needleAnimator.start();

            arcAnimator.setFloatValues(arcAngle, newValue);
            arcAnimator.setDuration(animDuration);
            arcAnimator.start();

            needleAngle = animateEnabled ? newValue : 0;
            arcAngle = animateEnabled ? newValue : 0;
        }
    }

    /**
     * Forwards each frame's animated float to the needle; with animation off it forces 0 on every
     * frame instead.
     */
    private class NeedleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float val = (Float) animation.getAnimatedValue();
            if (animateEnabled) {
                setNeedleValue(val);
            } else {
                setNeedleValue(0);
            }
        }
    }

    private class ArcUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Float val = (Float) animation.getAnimatedValue();
            if (animateEnabled) {
                setArcValue(val);
            } else {
                setArcValue(0);
            }
        }
    }

    /**
     * Runs first in initView, so animateNeedle always finds both animators; each gets its own
     * accelerate-decelerate interpolator and listener.
     */
    @SuppressLint("NewApi")
    private void initAnimators() {
        needleAnimator = new ValueAnimator();
        needleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        needleAnimator.addUpdateListener(new NeedleUpdateListener());

        arcAnimator = new ValueAnimator();
        arcAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        arcAnimator.addUpdateListener(new ArcUpdateListener());
    }

    private void setArcValue(float value) {
        valueDial.setAngle(value);
    }

    private void setNeedleValue(float value) {
        speedNeedle.setAngle(value);
    }
}
