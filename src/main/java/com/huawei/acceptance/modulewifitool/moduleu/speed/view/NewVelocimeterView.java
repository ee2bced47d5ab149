/*
 * Draws a round speed dial in Mbps: a 270-degree outline arc, 46 ticks, ten labels from 0 to 300
 * on an uneven scale, the current speed as text, and what ScaleRenderer and ArcRenderer paint. The
 * constructors convert the dp size fields to pixels and build the paints. onMeasure forces a
 * square and derives radii and angle steps, and onSizeChanged stores the centre and sizes both
 * renderers. onDraw relies on all of these. setValue maps a speed to an angle through
 * levelToValue's piecewise-linear scale and animates both renderers toward it through the two
 * listener classes.
 */
package com.huawei.acceptance.modulewifitool.moduleu.speed.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.DensityUtil;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.modulewifitool.R;

@SuppressLint("NewApi")
public class NewVelocimeterView extends View {

    
    /**
     * Dial span in degrees; Canvas angles run clockwise from the 3 o'clock direction because y
     * grows downward.
     */
    private int totalSweep = 270;

    /**
     * Degrees between ticks, 270 / 45 = 6, set in onMeasure.
     */
    private int tickStep;

    /**
     * The dial starts at 135 degrees, lower left, and ends at 135 + 270 = 405, which is 45
     * degrees, lower right.
     */
    private int startAngle = 135;

    /**
     * This and the other size fields are dp values until initPaints converts them to pixels;
     * counts and angles are not converted.
     */
    private int padding = 10;

    private int radius;

    /**
     * Radius where ticks start, inside the outline arc by the arc's stroke width.
     */
    private int tickOuterRadius;

    private int ringOffset = 14;
    private int ringGap = 3;

    private int arcStrokeWidth = 3;

    private int hubRadius = 6;

    private int outerRingOffset = 7;

    private int outerRingStroke = 3;

    private int labelTextSize = 13;

    private int valueTextSize = 30;

    /**
     * Counts gaps, not ticks: indexes 0 through 45 draw 46 ticks.
     */
    private int tickCount = 45;

    private int majorTickLength = 13;

    private int tickStrokeWidth = 3;

    private int labelMargin = 15;

    /**
     * One label per level 0 to 9 of levelToValue.
     */
    private int labelCount = 10;

    /**
     * 270 / (10 - 1) = 30 degrees between labels, by integer division, so a label count that
     * doesn't divide 270 would leave the last label short of the dial's end.
     */
    private int labelAngleStep;

    /**
     * Inside the tick ring by a major tick's length plus labelMargin.
     */
    private int labelRadius;

    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;

    private float speedValue;
    private String speedText;

    
    private Paint tickPaint;

    
    private Paint labelPaint;

    
    private TextPaint valuePaint;

    
    private Paint centerPaint;

    
    private Paint outerRingPaint;

    
    private Paint arcPaint;

    private RectF dialBounds;
    private RectF arcBounds;

    private boolean animationEnabled = false;

    /**
     * Where the arc and needle stand, in degrees from the dial's start; a new value moves on from
     * here.
     */
    private float shownAngle;

    private ValueAnimator arcAnimator;
    private ValueAnimator scaleAnimator;
    private ScaleRenderer scaleRenderer;
    private ArcRenderer arcRenderer;

    public NewVelocimeterView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints(context);
    }

    
    /**
     * Uses the bounds, steps and radii set in onMeasure and the size and centre set in
     * onSizeChanged.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationEnabled) {
            // Switches to a software layer once an animated value has been set; nothing here
            // switches it back.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        dialBounds.set(padding, padding, viewWidth - padding, viewHeight - padding);

        for (int index = 0; index <= tickCount; index += 1) {
            int angle = startAngle + index * tickStep;
            // Every fifth tick (0, 5, ..., 45) is full length and the rest are half length, by
            // integer division.
            int length = index % 5 == 0 ? majorTickLength : majorTickLength / 2;
            // The last ticks pass 360: index 45 gives 135 + 270 = 405, which becomes 45, the same
            // point for sin and cos.
            if (angle >= 360) {
                angle = angle - 360;
            }
            drawTick(angle, length, tickOuterRadius, canvas, tickPaint);
        }

        // The outline arc is inset on each side by padding, ringGap and ringOffset.
        arcBounds.set(padding + ringGap + ringOffset, padding + ringGap + ringOffset,
                viewWidth - (padding + ringGap + ringOffset),
                viewHeight - (padding + ringGap + ringOffset));
        canvas.drawArc(arcBounds, startAngle, totalSweep, false, arcPaint);

        // Draw scale value labels one by one
        for (int i = 0; i < labelCount; i++) {
            int angle = startAngle + i * labelAngleStep;
            int[] xy = polarPoint(angle, labelRadius);

            // Rotate the text so it follows the dial
            canvas.save();
            // Turning by angle + 90 about the label's point lays the text along the dial's
            // tangent, so labels follow the curve.
            canvas.rotate(angle + 90, xy[0], xy[1]);

            // Draw text
            canvas.drawText(levelToValue(i) + "", xy[0], xy[1], labelPaint);
            canvas.restore();

        }

        // Draw the current rate
        speedText = DensityUtils.format(speedValue, "0.0");
        // The speed sits 60 raw pixels, not dp, above the bottom padding.
        canvas.drawText(speedText + "Mbps", centerX, viewHeight - padding - 60, valuePaint);

        // Drawing order sets layering: the scale renderer over labels and text, then the hub and
        // its ring, then the arc renderer last.
        scaleRenderer.draw(canvas);

        // Draw the center point of the circle
        canvas.drawCircle(centerX, centerY, hubRadius, centerPaint);

        // Outline ring around the hub, its radius the hub plus offset plus stroke.
        canvas.drawCircle(centerX, centerY, hubRadius + outerRingOffset + outerRingStroke, outerRingPaint);

        arcRenderer.draw(canvas);
    }

    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's proposed size, then replaces it with a square of the smaller side so
        // the dial stays round.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Get the measuredWidth value
        int width = getMeasuredWidth();
        // The measuredHeight value
        int height = getMeasuredHeight();
        // Use the smaller side
        int length = Math.min(width, height);
        // Width and height are set to the smallest values to ensure that the circle is displayed
        setMeasuredDimension(length, length);
        // The value of the radius
        radius = length / 2;
        // The bounds objects are created here, so onDraw needs measurement to have happened first.
        dialBounds = new RectF();
        tickStep = totalSweep / tickCount;
        // For example a 300 px side gives radius 150, and the tick ring is that minus padding,
        // ringGap, ringOffset and the arc stroke.
        tickOuterRadius = radius - (padding + ringGap + ringOffset + arcStrokeWidth);
        arcBounds = new RectF();
        labelAngleStep = totalSweep / (labelCount - 1);
        labelRadius = radius - (padding + ringGap + ringOffset + arcStrokeWidth + majorTickLength + labelMargin);

    }

    
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Both renderers take height first, then width.
        arcRenderer.setSize(h, w);
        scaleRenderer.setSize(h, w);
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;
    }

    private void updateScale(float value) {
        scaleRenderer.setValue(value);
    }

    /**
     * Called once from each constructor; a second call would convert the already converted pixel
     * sizes again.
     */
    private void initPaints(Context context) {
        initAnimators();
        padding = DensityUtil.dipToPx(padding, getContext());
        ringGap = DensityUtil.dipToPx(ringGap, getContext());
        arcStrokeWidth = DensityUtil.dipToPx(arcStrokeWidth, getContext());
        majorTickLength = DensityUtil.dipToPx(majorTickLength, getContext());
        labelMargin = DensityUtil.dipToPx(labelMargin, getContext());
        tickStrokeWidth = DensityUtil.dipToPx(tickStrokeWidth, getContext());
        hubRadius = DensityUtil.dipToPx(hubRadius, getContext());
        outerRingOffset = DensityUtil.dipToPx(outerRingOffset, getContext());
        outerRingStroke = DensityUtil.dipToPx(outerRingStroke, getContext());
        labelTextSize = DensityUtil.dipToPx(labelTextSize, getContext());
        valueTextSize = DensityUtil.dipToPx(valueTextSize, getContext());

        int accentColor = context.getResources().getColor(R.color.color_pan);
        int textColor = context.getResources().getColor(R.color.white);
        ringOffset = DensityUtil.dipToPx(ringOffset, getContext());

        arcPaint = new Paint();
        arcPaint.setColor(accentColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(accentColor);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setColor(textColor);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStrokeWidth(hubRadius);
        centerPaint.setColor(accentColor);
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        outerRingPaint = new Paint();
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStrokeWidth(outerRingStroke);
        outerRingPaint.setColor(accentColor);
        outerRingPaint.setStyle(Paint.Style.STROKE);

        // The renderers are created last so they receive padding already in pixels.
        scaleRenderer = new ScaleRenderer(context, textColor, padding);
        arcRenderer = new ArcRenderer(context, accentColor, padding);
    }

    public NewVelocimeterView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initPaints(context);
    }

    /**
     * One tick is a line from tickDistance inward by tickLen along the given angle.
     */
    private void drawTick(int degrees, int tickLen, int tickDistance, Canvas canvas, Paint tickPaint) {
        int[] circlePoint = polarPoint(degrees, tickDistance);
        int[] endPoint = offsetPoint(degrees, tickDistance - tickLen, tickStrokeWidth);

        canvas.drawLine(circlePoint[0], circlePoint[1], endPoint[0], endPoint[1], tickPaint);
    }

    
    /**
     * Inner end of a tick: x uses the angle shifted by asin(stroke / distance), y uses the plain
     * angle. A distance of 0 skips the shift, so the division never has a zero divisor.
     */
    private int[] offsetPoint(int degrees, int distance, int tickStrokeWidth) {
        double dis = distance == 0 ? 0 : (Math.asin(
                DensityUtils.fromInt(tickStrokeWidth).doubleValue() / DensityUtils.fromInt(distance).doubleValue()));
        final double yPos = distance * Math.sin((degrees) * Math.PI / 180) + centerY;
        final double xPos = distance * Math.cos((degrees + dis) * Math.PI / 180) + centerX;
        return new int[] {DensityUtils.toInt(DensityUtils.fromDouble(xPos)),
                DensityUtils.toInt(DensityUtils.fromDouble(yPos))};
    }

    /**
     * Turns a dial angle and a distance into canvas pixels around the centre: angle 135, distance
     * 100 and centre (200, 200) give about (129.3, 270.7), left of and below the centre.
     */
    private int[] polarPoint(int degrees, int distance) {
        final double yPos = distance * Math.sin((degrees) * Math.PI / 180) + centerY;
        final double xPos = distance * Math.cos((degrees) * Math.PI / 180) + centerX;
        return new int[] {DensityUtils.toInt(DensityUtils.fromDouble(xPos)),
                DensityUtils.toInt(DensityUtils.fromDouble(yPos))};
    }

    @SuppressLint("NewApi")
    private void initAnimators() {
        // Both animators share the same curve and always get the same range and duration from
        // setValue, so they move in step.
        arcAnimator = new ValueAnimator();
        arcAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        arcAnimator.addUpdateListener(new ArcAnimListener());

        scaleAnimator = new ValueAnimator();
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.addUpdateListener(new ScaleAnimListener());
    }

    /**
     * Shows a speed in Mbps: the number in the middle and, with animate, the arc and the needle
     * moved to it along the dial's labels, 30 degrees a label step (5 gives 30, 25 gives 135, 300
     * and more the dial's end). Without animate the arc and needle are drawn at the start.
     */
    public void setValue(float value, boolean animate) {
        speedValue = value;
        animationEnabled = animate;
        float angle = valueToAngle(value);
        // Each animation starts from shownAngle: the target of the last animated call, or 0 if
        // that call was not animated.
        arcAnimator.setFloatValues(shownAngle, angle);
        scaleAnimator.setFloatValues(shownAngle, angle);
        arcAnimator.setDuration(200);
        scaleAnimator.setDuration(200);
        arcAnimator.start();
        scaleAnimator.start();
        // Without animate the stored angle falls back to 0, so the next animated call starts from
        // the dial's start.
        shownAngle = animate ? angle : 0;
        invalidate();
    }

    /**
     * Returns an angle from the dial's start, 0 to 270. Zero or less gives 0 and above 300 gives
     * totalSweep. Otherwise it finds the first level whose value reaches the speed and
     * interpolates within that 30-degree step: 75 lies between 50 (level 6) and 100 (level 7), so
     * (6 + 25 / 50) × 30 = 195.
     */
    private float valueToAngle(float value) {
        if (value <= 0) {
            return 0;
        }
        for (int level = 1; level < labelCount; level++) {
            int upper = levelToValue(level);
            if (value <= upper) {
                int lower = levelToValue(level - 1);
                return (level - 1 + (value - lower) / (upper - lower)) * labelAngleStep;
            }
        }
        return totalSweep;
    }

    private void updateArc(float angle) {
        arcRenderer.setValue(angle);
    }

    private class ArcAnimListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame passes the animated angle, or 0 when the last setValue was not animated.
            final Float value = (Float) animation.getAnimatedValue();
            if (animationEnabled) {
                updateArc(value);
            } else {
                updateArc(0);
            }
        }
    }

    private class ScaleAnimListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Same rule as the arc listener: the animated angle when animating, else 0.
            final Float value = (Float) animation.getAnimatedValue();
            if (animationEnabled) {
                updateScale(value);
            } else {
                updateScale(0);
            }
        }
    }

    /**
     * Label value for each level; any level outside 0 to 8 gives 300. Both the labels and
     * valueToAngle use it, so a changed value moves its label and the speed mapping together.
     * Values must keep rising from level to level for valueToAngle's interpolation.
     */
    private int levelToValue(int level) {
        int value;
        if (level == 0) {
            value = 0;
        } else if (level == 1) {
            value = 5;
        } else if (level == 2) {
            value = 10;
        } else if (level == 3) {
            value = 15;
        } else if (level == 4) {
            value = 20;
        } else if (level == 5) {
            value = 30;
        } else if (level == 6) {
            value = 50;
        } else if (level == 7) {
            value = 100;
        } else if (level == 8) {
            value = 200;
        } else {
            value = 300;
        }
        return value;
    }

}
