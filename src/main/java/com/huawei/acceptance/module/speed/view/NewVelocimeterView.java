/*
 * Draws a speed gauge: a 270-degree dial with 46 ticks, ten labels on a non-linear 0 to 120 scale,
 * the current value as text in the middle, and two pointers drawn by NeedlePaint and EndPaint.
 * onMeasure makes the view square and derives the tick and label radii. onSizeChanged stores the
 * centre and passes the size to both painters, and onDraw paints from these. setValue turns a
 * reading into an angle from 0 to 270 and starts two ValueAnimators whose listeners feed each
 * frame's angle to the painters.
 */
package com.huawei.acceptance.module.speed.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.densityutil.DensityUtils;
import com.huawei.acceptance.util.mathutil.MathUtils;

/**
 * Angles follow the Canvas convention of degrees clockwise from the positive x-axis, so the dial
 * starts at 135, lower left, and sweeps 270 degrees to 405, which is 45, lower right.
 */
@SuppressLint("NewApi")
public class NewVelocimeterView extends View {

    // 总弧度
    private int allAngle = 270;

    // 起始位置
    private int startAngle = 135;

    // 刻度最小值
    private int min = 0;

    // 刻度最大值
    private int max = 120;

    // View 边距
    private int margin = 10;

    // 内外圈距离
    private int outInnerMargin = 14;

    // 外层宽度
    private int outWidth = 3;

    // 内层宽度
    private int innerWidth = 10;

    // 正中心点半径
    private int centerPiontR = 6;

    // 正中心空隙
    private int centerMargin = 7;

    // 正中心背景圆圈宽度
    private int centerBgWidthr = 3;

    // 刻度值字体大小
    private int valueSize = 13;

    // 正中心速率值字体大小
    private int scaleValueSize = 50;

    // 内圈表盘总共的刻度数
    private int allGraduated = 45;

    // 刻度线长度
    private int strokeWidth = 13;

    // 刻度线宽
    private int scaleWidth = 3;

    // 刻度线和刻度值的距离
    private int scaleMargin = 15;

    // 数字个数
    private int numCount = 10;

    // View 所在矩形的宽高
    private int width, height;

    // 圆心
    private int mCx, mCy;

    // 外层矩形区域
    private RectF outerLayerCircle;

    // 内层扇形矩形区域
    private RectF innerLayerCircle;

    // 绘制外层的Paint
    private Paint outerLayerPaint;

    // 绘制内层扇形的Paint
    private Paint innerLayerPaint;

    // 绘制刻度线的Paint
    private Paint scalePaint;

    // 正中心速率值Paint
    private Paint scaleValuePaint;

    // 绘制刻度值的Paint
    private Paint valuePaint;

    // 正中心圆点Paint
    private Paint centerPaint;

    // 正中心背景
    private Paint centerBgPaint;

    // 单个仪表每个刻度角度
    private int singleDialAngle;

    // 单个仪表刻度圆弧半径
    private int singleDialR;

    // 刻度值角度间隔
    private int textAngle;

    // 刻度值半径
    private int textR;

    // 绘制指针
    private NeedlePaint needlePaint;

    // 绘制外指针
    private EndPaint endPaint;

    // 指针变化动画
    private ValueAnimator progressValueAnimator;

    /**
     * Drives needlePaint, while progressValueAnimator drives endPaint; both are always given the
     * same target.
     */
    private ValueAnimator nidleValueAnimator;

    // 数据上一次的结束位置
    private float progressLastValue;

    /**
     * Each animator's last reported angle is kept so the next animation starts from where the
     * pointer is, not from zero.
     */
    private float nidleLastValue;

    // 动画持续时间
    private int duration = 33;
    /**
     * Raw value from the last setValue, shown in the centre even when it lies outside 0 to 120.
     */
    private float num;

    private String rate;

    // 为true时显示指针并使用软件绘制层
    private boolean flag = false;

    public NewVelocimeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewVelocimeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Converts the dp sizes to pixels in place, so it must run only once per instance or sizes
     * would be scaled twice; every paint shares the out_circle_bg colour.
     */
    private void init(Context context) {
        initValueAnimator();
        // dp --> px
        margin = DensityUtils.getSizeInPixels(margin, getContext());
        outWidth = DensityUtils.getSizeInPixels(outWidth, getContext());
        innerWidth = DensityUtils.getSizeInPixels(innerWidth, getContext());
        strokeWidth = DensityUtils.getSizeInPixels(strokeWidth, getContext());
        scaleMargin = DensityUtils.getSizeInPixels(scaleMargin, getContext());
        scaleWidth = DensityUtils.getSizeInPixels(scaleWidth, getContext());
        centerPiontR = DensityUtils.getSizeInPixels(centerPiontR, getContext());
        centerMargin = DensityUtils.getSizeInPixels(centerMargin, getContext());
        centerBgWidthr = DensityUtils.getSizeInPixels(centerBgWidthr, getContext());
        valueSize = DensityUtils.getSizeInPixels(valueSize, getContext());
        scaleValueSize = DensityUtils.getSizeInPixels(scaleValueSize, getContext());

        int color = context.getResources().getColor(R.color.out_circle_bg);

        outerLayerPaint = new Paint();
        outerLayerPaint.setColor(color);
        outerLayerPaint.setAntiAlias(true);
        outerLayerPaint.setStrokeWidth(outWidth); // 线宽
        outerLayerPaint.setStyle(Paint.Style.STROKE);

        outInnerMargin = DensityUtils.getSizeInPixels(outInnerMargin, getContext());
        innerLayerPaint = new Paint();
        innerLayerPaint.setColor(color);
        innerLayerPaint.setAntiAlias(true);
        innerLayerPaint.setStrokeWidth(innerWidth);
        innerLayerPaint.setStyle(Paint.Style.STROKE);

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStrokeWidth(scaleWidth);
        scalePaint.setColor(color);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(color);
        valuePaint.setTextSize(valueSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);

        scaleValuePaint = new TextPaint();
        scaleValuePaint.setAntiAlias(true);
        scaleValuePaint.setTextSize(scaleValueSize);
        scaleValuePaint.setColor(color);
        scaleValuePaint.setTextAlign(Paint.Align.CENTER);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStrokeWidth(centerPiontR);
        centerPaint.setColor(color);
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        centerBgPaint = new Paint();
        centerBgPaint.setAntiAlias(true);
        centerBgPaint.setStrokeWidth(centerBgWidthr);
        centerBgPaint.setColor(color);
        centerBgPaint.setStyle(Paint.Style.STROKE);

        // Both pointer painters receive margin after its pixel conversion above.
        needlePaint = new NeedlePaint(context, color, margin);
        endPaint = new EndPaint(context,color,margin);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 指定View宽高 即使写wrap_content最终会调用此方法来修改宽高
        // 获取view的宽度设置为View的高度
        int h = Math.min(getMeasuredWidth(), getMeasuredWidth());
        setMeasuredDimension(h, h);

        // 半径 实际应该用上下左右边距再比较大小的确定半径，但是margin一般相等
        mR = h / 2;
        // 外层
        outerLayerCircle = new RectF();
        // 单个刻度的角度
        singleDialAngle = allAngle / allGraduated;
        // Ticks start just inside the inner ring, at mR minus margin, outer stroke, gap and inner
        // stroke; 270 / 45 places them 6 degrees apart.
        singleDialR = mR - (margin + outWidth + outInnerMargin + innerWidth);

        // 内层
        innerLayerCircle = new RectF();
        //  将270度分为九等分，就有10个刻度值
        textAngle = allAngle / (numCount - 1);
        // Labels sit a further tick length plus scaleMargin inward; textAngle is 270 / 9 = 30
        // degrees, exactly five ticks, so every long tick gets a label.
        textR = mR - (margin + outWidth + outInnerMargin + innerWidth + strokeWidth + scaleMargin);

    }
    private int mR;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Once flag is true the view uses a software layer, and nothing here switches it back.
        if(flag){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // 绘制外层圆弧 声明外层绘制位置
        outerLayerCircle.set(margin, margin, width - margin, height - margin);
        // 绘制外层
        canvas.drawArc(outerLayerCircle, startAngle, allAngle, false, outerLayerPaint);

        // 绘制内层圆点刻度
        for (int i = 0; i <= allGraduated; i++) {
            // For i = 45 this gives 6 * 45 + 135 = 405, which the wrap below turns into 45; ticks
            // at i = 0, 5, ..., 45 are full length, the rest half.
            int angle = singleDialAngle * i + startAngle;
            // 每大格线宽度
            int length = (i % 5 == 0) ? strokeWidth : strokeWidth / 2;
            if(angle >= 360){
                angle= angle-360;
            }
            drawSingleDial(angle, length, singleDialR, canvas, scalePaint);
        }

        // 内层扇形
        innerLayerCircle.set(margin + outWidth + outInnerMargin, margin + outWidth + outInnerMargin, width - (margin + outWidth + outInnerMargin), height - (margin + outWidth + outInnerMargin));
        // Inset by margin, outer stroke and gap, the same amount singleDialR subtracts before the
        // inner stroke.
        canvas.drawArc(innerLayerCircle, startAngle, allAngle, false, innerLayerPaint);

        // 外层刻度文字
        for (int i = 0; i < numCount; i++) {
            int angle = textAngle * i + startAngle;
            int[] temp = getPointFromAngleAndRadius(angle, textR);// 获得一个点的坐标
            canvas.save();

            // Rotating by angle + 90 aligns each label with the dial, so the label at 270 degrees,
            // the top, stands upright; save and restore keep this rotation from affecting later
            // drawing.
            canvas.rotate(angle+90, temp[0], temp[1]);// 就是通过旋转画布来确定将要写上去的文字的放置角度

            // Labels follow the non-linear scale 0, 1, 2, 3, 5, 10, 20, 40, 80, 120 that setValue
            // mirrors; the final else only matters if numCount exceeds 10.
            int number = 0;
            if (i==0){
                number = 0;
            }else if (i==1){
                number = 1;
            }else if (i==2){
                number = 2;
            }else if (i==3){
                number = 3;
            }else if (i==4){
                number = 5;
            }else if (i==5){
                number = 10;
            }else if (i==6){
                number = 20;
            }else if (i==7){
                number = 40;
            }else if (i==8){
                number = 80;
            }else if (i==9){
                number = 120;
            }else {
                number = 120;
            }

            canvas.drawText(number+"", temp[0], temp[1], valuePaint);// 在指定位置画出指定文字

             canvas.restore();
        }
        // 正中间的数字值
        rate = MathUtils.formatDecimal(Float.valueOf(num),"0.00");
        // Centred horizontally, 60 pixels (not dp) above the bottom margin.
        canvas.drawText(rate, mCx, height-margin - 60 , scaleValuePaint);
        // The needle is drawn before the hub circles so they cover its base, and EndPaint comes
        // last, on top.
        needlePaint.draw(canvas);

        canvas.drawCircle(mCx, mCy, centerPiontR, centerPaint);
        canvas.drawCircle(mCx, mCy, centerPiontR + centerMargin + centerBgWidthr, centerBgPaint);

        endPaint.draw(canvas);

    }

    /**
     * 刻度线
     *
     * @param angle 角度
     * @param length 刻度线长度
     * @param radius 半径
     * @param canvas 画布
     * @param paint 画笔
     */
    private void drawSingleDial(final int angle, final int length, final int radius,
                                Canvas canvas, Paint paint) {
        // Each tick runs inward from radius by length; only the inner end uses the offset variant.
        int[] startP = getPointFromAngleAndRadius(angle, radius);
        int[] endP = getPointFromAngleAndRadius(angle, radius - length, scaleWidth);
        canvas.drawLine(startP[0], startP[1], endP[0], endP[1], paint);
    }

    /**
     * 根据角度、半径和线宽偏移计算刻度线端点坐标
     *
     * @param angle 角度
     * @param radius 半径
     * @param piont 线宽
     * @return 坐标
     */
    private int[] getPointFromAngleAndRadius(int angle, int radius, int piont) {
        // offset is asin of piont over radius, so piont must not exceed radius or it becomes NaN;
        // it shifts the angle for x only.
        double offset = Math.asin(MathUtils.intToDouble(piont) / MathUtils.intToDouble(radius));
        double x = radius * Math.cos((angle + offset) * Math.PI / 180) + mCx;
        double y = radius * Math.sin((angle) * Math.PI / 180) + mCy;
        return new int[]{MathUtils.float2Int(MathUtils.double2Float(x)), MathUtils.float2Int(MathUtils.double2Float(y))};
    }

    /**
     * 根据角度和半径计算坐标
     *
     * @param angle 角度
     * @param radius 半径
     * @return 坐标
     */
    private int[] getPointFromAngleAndRadius(int angle, int radius) {
        // Polar to canvas coordinates around (mCx, mCy) with y growing downward, e.g. angle 135,
        // radius 100, centre (200, 200) gives about (129, 271), lower left.
        double x = radius * Math.cos(angle * Math.PI / 180) + mCx;
        double y = radius * Math.sin(angle * Math.PI / 180) + mCy;
        return new int[]{MathUtils.float2Int(MathUtils.double2Float(x)), MathUtils.float2Int(MathUtils.double2Float(y))};
    }

    /**
     * 初始化属性
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width, height and centre are taken here rather than in onMeasure, so drawing follows the
        // size the layout finally assigns.
        endPaint.onSizeChanged(w, h);
        needlePaint.onSizeChanged(w, h);
        width = w;
        height = h;
        mCx = width / 2;
        mCy = height / 2;
    }

    /**
     * 设置值
     *
     * @param v 画指针真实需要的值
     * @param flags 为true时显示指针并使用软件绘制层
     */

    public void setValue(float v,boolean flags) {
        float angle = 0f;
        flag = flags;
        // Each of the nine 30-degree segments spans the band between two adjacent labels, linear
        // inside it; v = 15 falls in (10, 20], giving (15 - 10) * 30 / 10 + 5 * 30 = 165 degrees.
        float angleEvery = MathUtils.int2Float(allAngle / ((numCount - 1)));// 值档中分成几等分，每大格占角度值
        num = v;

        // A negative value fails the range check below, so no new animation starts, while the text
        // still shows it.
        if (v < 0) {
            angle = 0;
        } else if (v >= 0 && v <= 1) {
            angle = (v - 0) * angleEvery / 1 + 0 * angleEvery;

        } else if (v > 1 && v <= 2) {
            angle = (v - 1) * angleEvery / 1 + 1 * angleEvery;

        } else if (v > 2 && v <= 3) {
            angle = (v - 2) * angleEvery / 1 + 2 * angleEvery;

        } else if (v > 3 && v <= 5) {
            angle = (v - 3) * angleEvery / 2 + 3 * angleEvery;

        } else if (v > 5 && v <= 10) {
            angle = (v - 5) * angleEvery / 5 + 4 * angleEvery;

        } else if (v > 10 && v <= 20) {
            angle = (v - 10) * angleEvery / 10 + 5 * angleEvery;

        } else if (v > 20 && v <= 40) {
            angle = (v - 20) * angleEvery / 20 + 6 * angleEvery;

        } else if (v > 40 && v <= 80) {
            angle = (v - 40) * angleEvery / 40 + 7 * angleEvery;

        } else if (v > 80 && v <= 120) {
            angle = (v - 80) * angleEvery / 40 + 8 * angleEvery;

        } else {
            // Anything above 120, and NaN since every comparison above fails for it, is clamped to
            // max and the full 270 degrees.
            v = max;
            angle = allAngle;
        }
        if (v <= max && v >= min) {
            if (angle >= 270) {
                angle = 270;
            }
            animateProgressValue(angle); //根据测试出来的真实速率 换算成角度 画指针
        }

        invalidate();
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    private void animateProgressValue(float finalProgress) {
        // Both animators run from their last reported angle to the target over 33 ms, so a value
        // arriving mid-animation continues from the current pointer position.
        if (null != progressValueAnimator) {
            /* 外层指针 */
            progressValueAnimator.setFloatValues(progressLastValue, finalProgress);
            progressValueAnimator.setDuration(duration);
            progressValueAnimator.start();

            /* 内层指针 */
            nidleValueAnimator.setFloatValues(nidleLastValue, finalProgress);
            nidleValueAnimator.setDuration(duration);
            nidleValueAnimator.start();

        }
    }

    /* 显示动画渲染 */

    @SuppressLint("NewApi")
    private void initValueAnimator(){
        progressValueAnimator = new ValueAnimator();
        progressValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressValueAnimator.addUpdateListener(new ProgressAnimatorListenerImp());

        nidleValueAnimator = new ValueAnimator();
        nidleValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        nidleValueAnimator.addUpdateListener(new NeedleAnimatorListenerImp());
    }

    /**
     * 详情进度绘制时的动画refresh类
     *
     */
    private class NeedleAnimatorListenerImp implements ValueAnimator.AnimatorUpdateListener{

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {

            // While flag is false the needle is held at 0, but nidleLastValue still tracks the
            // animation, so the next move starts from the animated angle.
            Float value = (Float) valueAnimator.getAnimatedValue();
            if(flag){
                updateValue(value);
            }else {
                updateValue(0f);
            }
            nidleLastValue = value;
        }
    }
    /**
     * 详情进度绘制时的动画refresh类
     *
     */
    private class ProgressAnimatorListenerImp implements ValueAnimator.AnimatorUpdateListener{

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {

            Float value = (Float) valueAnimator.getAnimatedValue();
            progressLastValue = value;
            if(flag){
                updateEndValue(value);
            }else {
                updateEndValue(0f);
            }


        }
    }

    private void updateValue(float value){
        needlePaint.setValue(value);
    }
    private void updateEndValue(float value){
        endPaint.setValue(value);
    }

}
