/*
 * Custom image view that draws a filled white circle from four cubic Bézier arcs and deforms it by
 * a progress value. setProgress stores the value and triggers onDraw, which moves the origin to
 * radius + 10 from the left edge and to the vertical centre. It then either stretches the circle's
 * right anchor (progress 0 to 0.2) or draws a smaller circle shifted right before the full one.
 * The anchor points and their handles are shared state: setRadius recomputes the handle offset,
 * resetControlPoints rebuilds the circle from it, and drawCurves turns the points into a path.
 */
package com.huawei.modulelogincampus.controllerlogin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.modulelogincampus.controllerlogin.bean.HPoint;
import com.huawei.modulelogincampus.controllerlogin.bean.VPoint;

/**
 * bezier View
 */
public class BezierCircle extends ImageView {
    // 三次贝塞尔曲线近似圆弧时控制点相对半径的系数
    private float KAPPA = 0.55191505f;
    private int radius; // 半径
    private float progress; // 进度
    private float stretchFactor; // 拉伸因子
    /**
     * Handle length for the Bézier arcs, recomputed by setRadius as radius times KAPPA; radius 20
     * gives about 11.04 and radius 10 about 5.52.
     */
    private float controlOffset; // 控制偏移

    private Path path; // 创建路径
    private Paint paint; // 画笔

    private VPoint rightVPoint; // 右侧点
    private VPoint leftVPoint; // 左侧点
    private HPoint topHPoint; // 顶部点
    private HPoint bottomHPoint; // 下方点

    public BezierCircle(Context context) {
        this(context, null);
    }

    public BezierCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void setRadius(int radius) {
        this.radius = radius;
        this.controlOffset = radius * KAPPA;
    }

    /**
     * Values from 0 to 0.2 stretch the circle; any other value, negatives included, takes the
     * two-circle branch in onDraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        // 消除锯齿
        paint.setAntiAlias(true);
        // 创建路径
        path = new Path();
        rightVPoint = new VPoint();
        leftVPoint = new VPoint();
        topHPoint = new HPoint();
        bottomHPoint = new HPoint();
        setRadius(20);
        stretchFactor = 20;
    }

    private void shiftAllPoints() {
        // 向右拉伸距离
        float deltaX = (getWidth() - radius * 3 - 10) * (progress - 0.2f);
        if (deltaX < 0) {
            deltaX = 0;
        }
        deltaX += radius * 2 + 10; // 距离左侧安全距离
        topHPoint.adjustAllX(deltaX);
        rightVPoint.adjustAllX(deltaX);
        bottomHPoint.adjustAllX(deltaX);
        leftVPoint.adjustAllX(deltaX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset(); // 重置所有曲线

        canvas.translate(radius + 10, getHeight() / 2); // 坐标偏移
        // Stretch phase: only the right anchor moves outward, so the single circle elongates to
        // the right.
        if (progress >= 0 && progress <= 0.2) {
            applyProgress(progress);
        } else {
            // The radius must be set before the reset, because resetControlPoints reads the
            // controlOffset that setRadius derives.
            setRadius(10);// 半径为10
            resetControlPoints();
            shiftAllPoints(); // 水平移动所有
            drawCurves(canvas); // 绘制曲线
            // Restores the large circle so the drawCurves call after this branch draws it at the
            // origin.
            setRadius(20);// 半径为20
            resetControlPoints();
        }
        drawCurves(canvas); // 绘制曲线
    }

    /**
     * 绘制曲线
     *
     * @param canvas 画布
     */
    private void drawCurves(Canvas canvas) {
        // 从顶点开始逆时针绘制四条曲线
        // 将画笔移动到某点，为绘制做准备
        path.moveTo(topHPoint.xPoint, topHPoint.yPoint);
        // 去往某点的线
        path.cubicTo(topHPoint.right.x, topHPoint.right.y, rightVPoint.bottom.x, rightVPoint.bottom.y, rightVPoint.xPoint, rightVPoint.yPoint);
        path.cubicTo(rightVPoint.top.x, rightVPoint.top.y, bottomHPoint.right.x, bottomHPoint.right.y, bottomHPoint.xPoint, bottomHPoint.yPoint);
        path.cubicTo(bottomHPoint.left.x, bottomHPoint.left.y, leftVPoint.top.x, leftVPoint.top.y, leftVPoint.xPoint, leftVPoint.yPoint);
        path.cubicTo(leftVPoint.bottom.x, leftVPoint.bottom.y, topHPoint.left.x, topHPoint.left.y, topHPoint.xPoint, topHPoint.yPoint);
        canvas.drawPath(path, paint);
        // Clearing here keeps the second drawCurves in the same frame from repainting the first
        // shape's outline.
        path.reset();
    }

    /**
     * 应用进度
     *
     * @param progress 进度
     */
    private void applyProgress(float progress) {
        resetControlPoints();
        // The right anchor moves from radius up to radius + stretchFactor; e.g. progress 0.2 with
        // radius 20 and factor 20 gives 20 + 20 * 0.2 * 5 = 40.
        rightVPoint.setxPoint(radius + stretchFactor * progress * 5);
    }

    /**
     * 重置控制点
     */
    private void resetControlPoints() {
        // Puts the four anchors on the axes at distance radius from the origin, with the handles
        // offset by plus or minus controlOffset.
        topHPoint.setyPoint(radius);
        bottomHPoint.setyPoint(-radius);
        bottomHPoint.xPoint = topHPoint.xPoint = 0;
        topHPoint.left.x = bottomHPoint.left.x = -controlOffset;
        bottomHPoint.right.x = topHPoint.right.x = controlOffset;
        rightVPoint.setxPoint(radius);
        leftVPoint.setxPoint(-radius);
        leftVPoint.yPoint = rightVPoint.yPoint = 0;
        rightVPoint.top.y = leftVPoint.top.y = -controlOffset;
        leftVPoint.bottom.y = rightVPoint.bottom.y = controlOffset;
    }
}
