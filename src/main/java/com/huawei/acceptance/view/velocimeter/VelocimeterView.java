/*
 * Renders a speedometer-style gauge by stacking eight drawing layers and animating a value onto
 * them. Construction reads styled attributes, converts dimensions to pixels, builds the layers
 * with radii derived from one another and prepares two animators. setValue scales an input between
 * zero and the maximum to 0–240. Both animators then run from their own last values to that
 * target: one feeds the arc layer and the other feeds the needle layer. The view forces a square
 * size, passes every size change to all layers and draws them in a fixed order.
 */
package com.huawei.acceptance.view.velocimeter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.display.DensityUtil;

/**
 * <br>Velocimeter view.
 * <p>
 * A view for displaying a speedometer like view for interfaces with 0-100%
 * other then percentage values possible like 0-250km/h or 0-10k$
 */
@SuppressLint("NewApi")
public class VelocimeterView extends View {

    private DialLayer dialLayer;
    private ArcLayerBase arcLayer;
    private TickLayer tickLayer;
    private LabelLayer labelLayer;

    // Needle
    private PointerLayerBase needleLayer;
    /**
     * Holds the last requested value after scaling to 0–240; it is the end point of the next
     * animation.
     */
    private float targetValue;

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    // value =====================//

    private int minValue = 0;
    /**
     * Hold the last values reported by the two animators, so a new animation starts from where the
     * arc and needle currently are instead of jumping from zero.
     */
    private float primaryValue = minValue;
    private float secondaryValue = minValue;
    private int maxValue = 100;
    // animation -----------------------------------------//
    private int animDuration = 33;

    private int majorRadius = 0;
    // color
    private int primaryColor = Color.parseColor("#094e35");
    private int secondaryColor = Color.parseColor("#9cfa1d");
    private int tertiaryColor = Color.parseColor("#44ff2b");
    private int backgroundColor = Color.parseColor("#1E1E1E");
    private int grayColor = Color.GRAY;
    private int dangerColor = Color.RED;
    private int alertColor = Color.RED;
    private int okColor = Color.GREEN;
    private int goodColor = Color.GREEN;
    private String unit = "kmh";
    private int accentColor = Color.BLUE;
    // dimension------------------------------------//

    private int innerStroke = 2;
    private int tickLength = 6;
    private int arcRadius = 30;
    private int ringWidth = 1;
    private int labelOffset = 8;
    private int padding = 10;
    private int labelTextSize = 40;
    private int needleWidth = 9;
    private int needleLength = 20;
    private int needleStroke = 4;
    private int pointerSize = 8;
    private ValueAnimator primaryAnimator;
    private ValueAnimator secondaryAnimator;
    private TickRingLayer lowerLayer;
    private NeedleLayer middleLayer;
    private TickRingLayer upperLayer;

    public VelocimeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VelocimeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minw = getMeasuredWidth();
        int minh = getMeasuredHeight();
        // Takes the smaller of the dimensions from the default measurement so the gauge stays
        // square; a 300 by 500 result becomes 300 by 300.
        int dim = Math.min(minw, minh);
        int measuredWidth = dim;
        int measuredHeight = dim;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Passes the new size to all layers.
     *
     * @param w New width.
     * @param h New height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each layer's resize receives the height before the width.
        dialLayer.resize(h, w);
        arcLayer.resize(h, w);
        tickLayer.resize(h, w);
        labelLayer.resize(h, w);
        needleLayer.resize(h, w);
        lowerLayer.resize(h, w);
        middleLayer.resize(h, w);
        upperLayer.resize(h, w);
    }

    private void init(Context context, AttributeSet attrs) {
        // readStyleable runs before the layers are built, so styled colors and the maximum are in
        // place when they are passed to the layer constructors. The typed array is recycled once
        // it has been read.
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.VelocimeterView);
        readStyleable(t);
        t.recycle();

        // Converts the dp defaults to pixels once, and the layers receive these converted values.
        // needleLength, needleWidth and labelTextSize are passed unconverted.
        majorRadius = DensityUtil.dpToPx(majorRadius, getContext());
        innerStroke = DensityUtil.dpToPx(innerStroke, getContext());
        tickLength = DensityUtil.dpToPx(tickLength, getContext());
        arcRadius = DensityUtil.dpToPx(arcRadius, getContext());
        ringWidth = DensityUtil.dpToPx(ringWidth, getContext());
        labelOffset = DensityUtil.dpToPx(labelOffset, getContext());
        padding = DensityUtil.dpToPx(padding, getContext());
        needleStroke = DensityUtil.dpToPx(needleStroke, getContext());
        pointerSize = DensityUtil.dpToPx(pointerSize, getContext());

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        dialLayer = new DialLayer(primaryColor, majorRadius, innerStroke, tickLength, arcRadius);
        arcLayer = new ArcLayer(secondaryColor, majorRadius, innerStroke, tickLength, arcRadius);

        // Radii build outward. With the defaults (majorRadius 0, arcRadius 30dp, padding 10dp),
        // the labels sit at 40dp.
        int labelRadius = arcRadius + majorRadius + padding;
        labelLayer = new LabelLayer(grayColor, labelRadius, labelOffset, labelTextSize);

        // The tick radius adds the label offset and two paddings: 8 + 40 + 20 = 68dp with the
        // defaults.
        int needleRadius = labelOffset + labelRadius + padding * 2;
        tickLayer = new TickLayer(grayColor, needleLength, needleWidth, needleRadius);
        needleLayer = new PointerLayer(accentColor, labelRadius, needleStroke);

        // The upper ring is drawn in white, one size larger than the two accent-colored layers
        // beneath it.
        lowerLayer = new TickRingLayer(accentColor, 1, pointerSize);
        middleLayer = new NeedleLayer(accentColor, 1, pointerSize);
        upperLayer = new TickRingLayer(Color.WHITE, 1, pointerSize + 1);

        initAnimators();
    }

    /**
     * Internal method to work with typed array.
     *
     * @param t
     *            TypedArray to read data from.
     */
    private void readStyleable(TypedArray t) {
        // Reads attributes by position, so indices 0–10 must follow the attribute order declared
        // in R.styleable.VelocimeterView. Each call falls back to the field's current value when
        // the attribute is absent.
        this.primaryColor = t.getColor(0, this.primaryColor);
        this.secondaryColor = t.getColor(1, this.secondaryColor);
        this.tertiaryColor = t.getColor(2, this.tertiaryColor);
        this.backgroundColor = t.getColor(3, this.backgroundColor);
        this.grayColor = t.getColor(4, this.grayColor);
        this.dangerColor = t.getColor(5, this.dangerColor);
        this.alertColor = t.getColor(6, this.alertColor);
        this.okColor = t.getColor(7, this.okColor);
        this.goodColor  = t.getColor(8, this.goodColor);

        maxValue = t.getInt(9, maxValue);
        // getString returns null for a missing attribute, which is why the unit falls back to its
        // default.
        unit = t.getString(10);
        if (unit == null) {
            unit = "kmh";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layers are painted in this order, so each later layer covers the ones before it.
        dialLayer.draw(canvas);
        arcLayer.draw(canvas);
        tickLayer.draw(canvas);
        labelLayer.draw(canvas);
        needleLayer.draw(canvas);
        lowerLayer.draw(canvas);
        middleLayer.draw(canvas);
        upperLayer.draw(canvas);

        // Requests another frame immediately after drawing, so the view keeps redrawing every
        // frame.
        invalidate();

    }

    /**
     * Set the current velocimeter value.
     *
     * @param nv
     *            New value between [minimum, maximum].
     */
    public void setValue(float nv) {
        targetValue = nv;
        // Only values from 0 to the maximum start an animation; any other value is stored raw in
        // targetValue without animating. Example: with maximum 100, setValue(50) gives 240 / 100 ×
        // 50 = 120.
        if (nv <= maxValue && nv >= minValue) {
            targetValue = 240f / maxValue * nv;
            startAnimation();
        }
    }

    @SuppressLint("NewApi")
    private void initAnimators() {
        // Both animators are created without values, and startAnimation supplies the start and end
        // each time. The secondary animator gets its own interpolator, so setProgress leaves it
        // unchanged.
        primaryAnimator = new ValueAnimator();
        primaryAnimator.setInterpolator(interpolator);
        primaryAnimator.addUpdateListener(new PrimaryValueListener());
        secondaryAnimator = new ValueAnimator();
        secondaryAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        secondaryAnimator.addUpdateListener(new SecondaryValueListener());
    }

    /**
     * Internal method for starting animations.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startAnimation() {
        // The null check covers calls made before initAnimators. Both animators receive the same
        // target and duration but start from their own last values.
        if (primaryAnimator != null) {
            primaryAnimator.setFloatValues(primaryValue, targetValue);
            primaryAnimator.setDuration(animDuration);
            primaryAnimator.start();

            secondaryAnimator.setFloatValues(secondaryValue, targetValue);
            secondaryAnimator.setDuration(animDuration);
            secondaryAnimator.start();
        }
    }

    /**
     * If you use animations you can set the interpolator for the fill animation here.
     */
    public void setProgress(Interpolator interpolator) {
        // Only swaps the interpolator, and only on the primary animator that drives the arc.
        this.interpolator = interpolator;
        if (primaryAnimator != null) {
            primaryAnimator.setInterpolator(interpolator);
        }
    }

    public float getMax() {
        return maxValue;
    }

    public void setMax(int maximum) {
        // Changing the maximum affects only later setValue calls; current target and animated
        // values are not rescaled.
        maxValue = maximum;
    }

    private class PrimaryValueListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Each frame pushes the animated value to the arc layer and then stores it, so an
            // interrupted animation resumes from the arc's latest position.
            Float nv = (Float) animator.getAnimatedValue();
            setArcValue(nv);
            primaryValue = nv;
        }
    }

    private class SecondaryValueListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            Float nv = (Float) animator.getAnimatedValue();
            // Follows the same pattern for the needle layer, through secondaryValue.
            setNeedleValue(nv);
            secondaryValue = nv;
        }
    }

    private void setArcValue(float nv) {
        arcLayer.setValue(nv);
    }

    private void setNeedleValue(float nv) {
        needleLayer.setValue(nv);
    }
}
