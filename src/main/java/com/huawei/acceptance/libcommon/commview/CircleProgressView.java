/*
 * A circular progress view that draws a solid arc for the filled fraction and a dotted arc for the
 * rest, and animates between fractions. init reads the XML attributes and builds both paints, then
 * calls setValue. setValue clamps the value and animates from the shown animatedFraction to
 * value/maxValue. Each animator tick updates animatedFraction and value and invalidates, so onDraw
 * repaints with the new fraction. onSizeChanged fills center and arcRect, which drawProgress reads
 * after rotating the canvas to startAngle.
 */
package com.huawei.acceptance.libcommon.commview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.libcommon.R;

public class CircleProgressView extends View {
    private Context context;

    /**
     * 起始角度
     */
    private float startAngle;

    /**
     * 扇形的角度，整个圆的角度是360度。
     */
    private float sweepAngle;

    /**
     * 绘制圆弧（已走过）的画笔
     */
    private Paint progressPaint;

    /**
     * 底部圆弧（未走过）的画笔。
     */
    private Paint bgPaint;

    /**
     * 圆的半径
     */
    private float radius;

    /**
     * 圆心坐标
     */
    private Point center;

    /**
     * 外层弧用的矩形。
     */
    private RectF arcRect;

    /**
     * 当前值
     */
    private float value;

    /**
     * 最大值，默认为100
     */
    private float maxValue = 100;

    /**
     * 圆弧的宽度
     */
    private float arcWidth;

    /**
     * 背景圆弧颜色
     */
    private int bgArcColor;

    /**
     * 背景圆弧的宽度
     */
    private float bgArcWidth;

    /**
     * 最大值与当前值的比率占总角度的比率。
     */
    private float animatedFraction;

    /**
     * 动画时长
     */
    private long animTime;

    /**
     * Replaced on every animateTo call; the previous instance is cancelled first, so only one
     * animation writes animatedFraction at a time.
     */
    private ValueAnimator animator;

    /**
     * 默认大小，单位是px
     */
    private int size;

    /**
     * Returns the value written by the latest animation tick, or the XML value before any tick, so
     * it lags setValue until the animation ends.
     */
    public float getValue() {
        return value;
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With the 150dp default on a density-2.0 screen, size is 300px: an AT_MOST spec of 500px
        // yields 300, while an EXACTLY spec of 200px yields 200.
        int width = measureDimension(widthMeasureSpec, size);
        int height = measureDimension(heightMeasureSpec, size);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float maxArcWidth = Math.max(arcWidth, bgArcWidth);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingBottom() + getPaddingTop();
        // 减去圆弧宽度
        int contentW = w - paddingH - ((int) maxArcWidth * 2);
        int contentH = h - paddingV - ((int) maxArcWidth * 2);
        // 减去圆弧宽度后，宽和高中存在一个最小值，最大半径就是这个最小值的一半。
        radius = Math.min(contentW, contentH) / 2.0f;

        // 设置圆心
        center.x = w / 2;
        center.y = h / 2;

        // arcRect is a square centred on the view whose half-side is radius plus half the stroke,
        // 142.5 with the numbers above; w / 2 is integer division before the float math.
        arcRect.left = w / 2 - radius - maxArcWidth / 2;
        arcRect.top = h / 2 - radius - maxArcWidth / 2;
        arcRect.right = w / 2 + radius + maxArcWidth / 2;
        arcRect.bottom = h / 2 + radius + maxArcWidth / 2;
    }

    /**
     * 设置进度
     *
     * @param value 进度值
     */
    public void setValue(float value) {
        // The animation starts from the fraction currently drawn, so a call made mid-animation
        // continues from there instead of jumping; with maxValue 100, setValue(150) animates to
        // fraction 1.0.
        if (value > maxValue) {
            value = maxValue;
        }
        animateTo(animatedFraction, value / maxValue, animTime);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Used by onMeasure whenever the parent does not fix the size exactly.
        size = dpToPx(context, 150.0f);

        animator = new ValueAnimator();
        arcRect = new RectF();
        center = new Point();

        initAttributes(attrs);
        initPaints();
        // animator must already exist here because animateTo cancels it; since animatedFraction
        // starts at zero, the XML value (default 50) animates up from an empty ring.
        setValue(value);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs,
            R.styleable.CircleProgressView);
        // Defaults when an attribute is absent: value 50, 15px strokes, start at 270 degrees (the
        // top of the circle in canvas angles), a full 360 degree sweep, a white background and a
        // 1000 ms animation.
        value = attributes.getFloat(R.styleable.CircleProgressView_valueCircle, 50);
        arcWidth = attributes.getDimension(R.styleable.CircleProgressView_arcWidth, 15);
        startAngle = attributes.getFloat(R.styleable.CircleProgressView_startAngle, 270);
        sweepAngle = attributes.getFloat(R.styleable.CircleProgressView_sweepAngle, 360);
        bgArcColor = attributes.getColor(R.styleable.CircleProgressView_bgArcColor, Color.WHITE);
        bgArcWidth = attributes.getDimension(R.styleable.CircleProgressView_bgArcWidth, 15);
        animTime = attributes.getInt(R.styleable.CircleProgressView_animTime, 1000);

        attributes.recycle();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(arcWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#418AF9"));

        bgPaint = new Paint();
        bgPaint.setColor(bgArcColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgArcWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 绘制圆弧
     *
     * @param canvas 画布
     */
    private void drawProgress(Canvas canvas) {
        canvas.save();
        // curAngle is the filled share of the sweep, for example 90 degrees for a sweep of 360 and
        // a fraction of 0.25; rotating about the centre lets both arcs be drawn from angle 0.
        float curAngle = sweepAngle * animatedFraction;
        canvas.rotate(startAngle, center.x, center.y);

        Path p = new Path();
        p.addCircle(0, 0, 5, Path.Direction.CCW);
        // The background arc is stamped with 5px-radius dots every 50px, and its phase is curAngle
        // % 30, so the dots shift as progress changes. The remaining arc runs from curAngle to the
        // sweep end plus 2 degrees. The progress arc runs from 2 degrees to curAngle plus 2.
        PathEffect effect = new PathDashPathEffect(p, 50, curAngle % 30,
            PathDashPathEffect.Style.TRANSLATE);
        bgPaint.setPathEffect(effect);
        canvas.drawArc(arcRect, curAngle, sweepAngle - curAngle + 2, false, bgPaint);

        canvas.drawArc(arcRect, 2, curAngle, false, progressPaint);
        canvas.restore();
    }

    /**
     * 动画过渡
     *
     * @param from     开始值
     * @param to       结束值
     * @param duration 时长
     */
    private void animateTo(float from, float to, long duration) {
        // Cancelling first stops the old listener from writing animatedFraction once the new
        // animation runs; each tick derives value from the fraction, so 0.42 with maxValue 100
        // gives 42.
        animator.cancel();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (Float) animation.getAnimatedValue();
                value = animatedFraction * maxValue;
                invalidate();
            }
        });
        animator.start();
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the spec size, AT_MOST caps the default at the spec size, and UNSPECIFIED
        // keeps the default.
        if (mode == MeasureSpec.EXACTLY) {
            defaultSize = size;
        }
        if (mode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    /**
     * 将dp转成px的工具方法。
     *
     * @param context 上下文
     * @param dp      dp单位的值
     * @return 返回转换后的px值
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero before truncating: 10.3dp at density 1.5 gives 15.45 + 0.5,
        // truncated to 15, and -1dp at 1.5 gives -1.5 - 0.5 = -2.
        float f = dp >= 0 ? 1 : -1;
        return (int) (dp * scale + f * 0.5f);
    }
}
